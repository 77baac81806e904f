/*
 * Lets the user edit their display name: the current name comes in the intent's extras and fills
 * the text field, and save sends the field's text to the server. On a reply with Status 1, the new
 * name is stored locally under user_name, result code 2017 is set for the caller and the screen
 * closes. Otherwise the server's Result message is shown. Both success and error replies hide the
 * progress indicator shown when the request was sent.
 */
package com.obmelio.educationbox.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.util.App;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameActivity extends BaseAppActivity {

    @Bind(R.id.change_name_btn_back)
    ImageView changeNameBtnBack;
    @Bind(R.id.change_name_btn_save)
    TextView changeNameBtnSave;
    @Bind(R.id.change_name_et)
    EditText changeNameEt;
    @Bind(R.id.activity_change_name)
    LinearLayout activityChangeName;

    private String name = "";
    /**
     * Text captured when save was tapped; onClientSuccess stores this value, not the field's
     * current text.
     */
    private String sName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void initEvent() {

        // Requires the launching intent to carry extras; the name extra seeds the field.
        name = getIntent().getExtras().getString("name");
        changeNameEt.setText(name);


    }

    private void changeName() {
        RequestParams params = new RequestParams();
        params.put("name", sName);
        startGetClientWithAtuhParams("/api/User/UpdateForName", params);
    }


    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();

        try {
            int status = json.getInt("Status");
            if (1 == status) {

                showToast(this, "修改成功");
                App.getApp().saveSpInfo("user_name", sName);
                setResult(2017);
                finish();

            } else {
                String message = json.getString("Result");
                showToast(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onClientError(String url, Throwable throwable) {
        super.onClientError(url, throwable);

        hidenLoadingProgress();
    }

    @OnClick({R.id.change_name_btn_back, R.id.change_name_btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_name_btn_back:
                finish();
                break;
            case R.id.change_name_btn_save:
                sName = changeNameEt.getText().toString();
                // Only an empty field is rejected; text made only of spaces is sent as it is.
                if (sName.length() <= 0) {

                    showToast(this, "昵称不能为空");
                } else {
                    showLoadingProgress(this);
                    changeName();
                }
                break;
        }
    }


}
