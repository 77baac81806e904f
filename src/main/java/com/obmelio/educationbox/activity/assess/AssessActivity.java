/*
 * Screen where the user types a reply to an item and posts it. onCreate binds the views and reads
 * the target id from the launching intent. A commit click rejects empty text; otherwise ReApply
 * posts the id, the text, the city name and a fixed T of 1 to the comment-and-reply endpoint.
 * onClientSuccess then closes the screen on status "1", or shows the server's message.
 */
package com.obmelio.educationbox.activity.assess;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.util.GetStatusUtil;

import org.json.JSONObject;

public class AssessActivity extends BaseAppActivity {
    @Bind(R.id.ed_assess_content)
    EditText edAssessContent;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    private String id;


    @Override
    protected void onClientSuccess(String url, JSONObject result) {
        // The status and the message are both parsed from the response's JSON text, and only "1"
        // counts as success. The loading progress is hidden in both branches.
        if (GetStatusUtil.getStatus(result.toString()).equals("1")) {
            showToast(this,"回复成功");
            finish();
        } else {
            showToast(this,GetStatusUtil.getResult(result.toString()));
        }
        hidenLoadingProgress();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_assess;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read once here and sent later as NewsID; it is null if the launcher gave no "id" extra.
        id = getIntent().getStringExtra("id");

    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        // Only zero length is rejected, so text made only of spaces is still posted.
        if (edAssessContent.getText().toString().length() == 0) {
            showToast(this,"回复内容不能为空");
        } else {
            ReApply();
        }
    }


    private void ReApply() {
        // The progress shown here is hidden again in onClientSuccess.
        showLoadingProgress(this);
        RequestParams params = new RequestParams();
        params.put("NewsID", id);
        params.put("Content", edAssessContent.getText().toString());
        params.put("CityName", sp.getString("CityName", "定位失败"));
        params.put("T", 1);
        startPostClientWithAtuhParams("/api/Posting/CommentAndReply", params);
    }
}
