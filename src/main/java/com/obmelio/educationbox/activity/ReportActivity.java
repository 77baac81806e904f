/*
 * Sends a report on one post: the post id comes from the "ID" extra read in initView, and the
 * reason is what the user types. Commit rejects an empty reason; otherwise it shows the loading
 * dialog and posts NewsID and Content with the token. onClientSuccess closes the screen on status
 * 1, opens login on 40001, and otherwise shows the server's message.
 */
package com.obmelio.educationbox.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.util.JsonStatus;

import org.json.JSONObject;

/**
 * 举报: sends a reason for reporting the post whose id comes in the "ID" extra.
 */
public class ReportActivity extends BaseAppActivity implements View.OnClickListener {

    private EditText etReason;
    private String id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        // The id is read once, before any click can happen, and is sent unchanged as NewsID.
        id = getIntent().getStringExtra("ID");
        etReason = (EditText) findViewById(R.id.report_et_reason);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.report_btn_back).setOnClickListener(this);
        findViewById(R.id.report_btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_btn_back:
                finish();
                break;
            case R.id.report_btn_commit:
                String reason = etReason.getText().toString();
                // TextUtils.isEmpty only tests the length, so a reason of spaces alone passes and
                // is sent.
                if (TextUtils.isEmpty(reason)) {
                    showToast(this, "举报理由不能为空");
                } else {
                    showLoadingProgress(this);
                    RequestParams params = new RequestParams();
                    params.put("NewsID", id);
                    params.put("Content", reason);
                    startPostClientWithAtuhParams("/api/Posting/Report", params);
                }
                break;
        }
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();
        int status = JsonStatus.getStatus(json);
        if (status == 1) {
            showToast(this, "举报成功");
            finish();
        } else if (status == 40001) {
            toLoginActivity();
        } else {
            showToast(this, JsonStatus.getMes(json));
        }
    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        // The base handler hides the dialog and shows the network failure toast.
        super.onClientError(url, throwable);
        hidenLoadingProgress();
    }
}
