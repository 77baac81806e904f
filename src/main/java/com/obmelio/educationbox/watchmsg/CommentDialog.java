/*
 * Shows a title, an input box and a send button, docked at the bottom of the screen at full width
 * with the keyboard asked to show. The title is read once, when the view is built; the listener is
 * read at each tap of send. Nothing here clears the box or closes the dialog after a send.
 */
package com.obmelio.educationbox.watchmsg;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obmelio.educationbox.R;

/**
 * Bottom dialog with a title, a text box and a send button. Send hands the trimmed text to the
 * listener when it is not blank; the caller decides when to dismiss.
 */
public class CommentDialog extends DialogFragment {
    private String title = "评论";
    private onSendBtnClickListener listener;

    /** Call before show; the default title is "评论". */
    public void setTitle(String title) {
        this.title = title;
    }

    public void onSendBtnClick(onSendBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, and onCreateView comes
        // before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment_send, container, false);
        ((TextView) view.findViewById(R.id.comment_dialog_title)).setText(title);
        final EditText content = (EditText) view.findViewById(R.id.comment_dialog_content);
        view.findViewById(R.id.comment_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops a message of only spaces; "  hi " is sent as "hi".
                String msg = content.getText().toString().trim();
                if (!TextUtils.isEmpty(msg) && listener != null) {
                    listener.setClick(msg);
                }
            }
        });
        content.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is available once it has started; it is docked at the bottom,
        // stretched to full width, and the soft keyboard is requested.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Receives the trimmed, non-blank text each time send is tapped.
     */
    public interface onSendBtnClickListener {
        void setClick(String msg);
    }
}
