/*
 * Runs the app once under Robolectric against a freshly started local API server and prints the
 * visible text of each screen and dialog. Control goes from MainActivity to any dialogs it showed,
 * then to the login screen if one was started. There, the code request, code entry and login click
 * run in that order, each followed by settle so server replies land before the next step.
 */
package com.obmelio.educationbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.obmelio.educationbox.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the API stand-in, launches MainActivity in Robolectric
 * against it and prints what each screen shows. A phone given as -Dphone logs in on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {
    @Test
    public void show() throws Exception {
        ApiServer server = ApiServer.start();
        // The property is set before any activity is built, so the app's requests go to this
        // server's base URL.
        System.setProperty("api.base", server.baseUrl());
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            print(main);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    print("dialog", dialog.getWindow().getDecorView());
                    dialog.dismiss();
                }
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            // Only a start of LoginActivity leads into the login walk; with no started activity or
            // any other one, the run ends after the first print.
            if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
                print(login);
                // Without -Dphone the run uses 13800000001, and the code typed next is fetched
                // from the server for that same phone.
                String phone = System.getProperty("phone", "13800000001");
                ((EditText) login.findViewById(R.id.id_loginActivity_phoneNumber)).setText(phone);
                login.findViewById(R.id.id_loginActivity_codeBtn).performClick();
                settle();
                ((EditText) login.findViewById(R.id.id_loginActivity_code)).setText(server.codeFor(phone));
                login.findViewById(R.id.id_loginActivity_loginBtn).performClick();
                settle();
                // Hands the login screen's result code back to MainActivity as the reply to the
                // intent it started, then prints the main screen again.
                shadowOf(main).receiveResult(next, shadowOf(login).getResultCode(), null);
                settle();
                print(main);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the replies of the stand-in reach the main thread. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling with 50 ms sleeps give replies about two seconds to arrive; a
        // slower reply is not printed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("==== " + title + " ====\n");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden views and their whole subtrees are skipped, so only text a user could see is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text field falls back to its hint, so an empty input still prints its
            // placeholder; a view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
