package com.obmelio.educationbox.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTransform {
    /**
     * A time stamp in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String TimestampToDate2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
