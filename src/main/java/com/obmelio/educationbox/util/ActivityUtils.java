/*
 * Starts an activity of the given class from the given activity, putting every extra of the bundle
 * into the Intent.
 */
package com.obmelio.educationbox.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(new Intent(activity, cls).putExtras(bundle));
    }
}
