/*
 * Lets the user write a post with a title and a body and send it to the server. initView binds the
 * two edit boxes and initEvent wires the back and send buttons. Send checks that both fields are
 * non-empty, then ApiForRelease shows the loading dialog and posts the fields with the stored city
 * name through the base class's token-carrying POST. The reply reaches onClientSuccess or
 * onClientError, and both hide the dialog. Status 1 toasts, posts the reload event and closes the
 * screen; 40001 opens login; any other status shows the server's message.
 */
package com.obmelio.educationbox.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.AppEvent;
import com.obmelio.educationbox.util.JsonStatus;

import me.xiaopan.android.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发布: a title and a content box sent to /api/Posting/Add.
 */
public class ReleaseNewActivity extends BaseAppActivity implements View.OnClickListener {

    private EditText etTitle, etContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_release_new;
    }

    @Override
    protected void initView() {
        etTitle = (EditText) findViewById(R.id.release_et_title);
        etContent = (EditText) findViewById(R.id.release_et_content);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.release_btn_back).setOnClickListener(this);
        findViewById(R.id.release_btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_btn_back:
                finish();
                break;
            case R.id.release_btn_send:
                String title = etTitle.getText().toString();
                String content = etContent.getText().toString();
                // The title is checked first, so when both boxes are empty only the title toast
                // appears and nothing is sent.
                if (TextUtils.isEmpty(title)) {
                    showToast(this, "标题不能为空");
                } else if (TextUtils.isEmpty(content)) {
                    showToast(this, "内容不能为空");
                } else {
                    ApiForRelease(title, content);
                }
                break;
        }
    }

    /**
     * 发布, with the same parameters as MainActivity.ApiForRelease.
     */
    private void ApiForRelease(String Title, String Content) {
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("Title", Title);
        params.put("Content", Content);
        // "定位失败" is passed as the default for the stored CityName, so the request carries that
        // text when no city has been saved.
        params.put("CityName", App.getApp().getSPInfo("CityName", "定位失败"));
        // The base class adds the Authorization header from the "user_info" token and routes the
        // reply back to onClientSuccess.
        startPostClientWithAtuhParams("/api/Posting/Add", params);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();
        int status = JsonStatus.getStatus(json);
        if (status == 1) {
            ToastUtils.toastS(this, "发布成功");
            // Tag 297009 makes my posts reload.
            EventBus.getDefault().post(new AppEvent(297009));
            // The event is posted before finish, so listeners can reload while this screen closes.
            finish();
        } else if (status == 40001) {
            // This status opens the login screen for a result; the dialog was already hidden
            // above.
            toLoginActivity();
        } else {
            showToast(this, JsonStatus.getMes(json));
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        // The base handler already hides the dialog and toasts the network failure; a second hide
        // does nothing because the dialog reference is cleared on the first call.
        super.onClientError(url, throwable);
        hidenLoadingProgress();
    }
}
