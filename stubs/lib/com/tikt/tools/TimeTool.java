// Stand-in for the tikt tools library, which no registry here serves: only the members this app calls.
package com.tikt.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {
    /** A time stamp in milliseconds, as the API sends it, as "yyyy-MM-dd HH:mm". */
    public static String getTimeStamp2Date(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeStamp));
    }
}
