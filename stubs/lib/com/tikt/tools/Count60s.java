// Stand-in for the tikt tools library, which no registry here serves: only the members this app calls.
package com.tikt.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a button-like TextView: disabled and showing the seconds left while it runs, then
 * enabled again with doneText.
 */
public class Count60s extends CountDownTimer {
    private final TextView view;
    private final String doneText;

    public Count60s(TextView view, Context context, long millisInFuture, long countDownInterval, String doneText) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.doneText = doneText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(doneText);
    }
}
