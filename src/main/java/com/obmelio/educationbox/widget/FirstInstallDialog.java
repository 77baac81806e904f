/*
 * Welcome dialog built with a theme the caller chooses; unlike the ad dialog it does not show
 * itself, so the caller must call show(), and its only button dismisses it.
 */
package com.obmelio.educationbox.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obmelio.educationbox.R;

/**
 * Welcome dialog shown on the first launch; its button dismisses it.
 */
public class FirstInstallDialog extends Dialog {

    public FirstInstallDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_first_install);
        findViewById(R.id.first_install_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
