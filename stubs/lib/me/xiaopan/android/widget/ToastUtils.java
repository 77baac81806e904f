// Stand-in for the ToastUtils helper library, which no registry here serves: only the members this app calls.
package me.xiaopan.android.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** Shows text in a short Toast. */
    public static void toastS(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
