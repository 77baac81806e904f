// Stand-in for the JPush push library, which no registry here serves: only the members this app calls.
// The push service cannot be had here, so the device never has a registration.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The push registration id; "" means not registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
