/*
 * Logs a user in with a phone number and a one-time code. The code button asks the server to send
 * a code, and the login button posts the number, the code, a stored location and the push
 * registration id. Both requests go through BaseAppActivity helpers, and onClientSuccess handles
 * each reply by its request path. A sent code starts a countdown on the code button; a successful
 * login saves the returned token under "token", sets the result and closes the screen.
 */
package com.obmelio.educationbox.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.tikt.tools.Count60s;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppActivity {
    @Bind(R.id.id_loginActivity_phoneNumber)                 EditText idLoginActivityPhoneNumber;
    @Bind(R.id.id_loginActivity_code)                        EditText idLoginActivityCode;
    @Bind(R.id.id_loginActivity_codeBtn)                     TextView idLoginActivityCodeBtn;
    @Bind(R.id.id_loginActivity_loginBtn)                    Button idLoginActivityLoginBtn;
    /**
     * Push registration id, read again on each login attempt and sent as "id".
     */
    private String JPushId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvent() {
        // The agreement text view is looked up by hand rather than bound; tapping it opens
        // ProtocolsActivity with no "url" extra, so that screen shows its default agreement page.
        xieyi = (TextView) findViewById(R.id.registered_agree);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, ProtocolsActivity.class);
                    startActivity(intent);
            }
        });
    }
  TextView   xieyi ;
    @Override
    protected void onClientSuccess(String url, JSONObject responseObject) {
        hidenLoadingProgress();
        try {
            // A Status of 1 means success; any other value shows the server's Result text as a
            // toast. A missing or non-integer Status throws JSONException, which is only printed,
            // after the loading indicator has already been hidden.
            int status = responseObject.getInt("Status");
            if (1==status){
                // The cases must match the path strings passed to the start...Client calls below;
                // a reply for any other path with Status 1 does nothing.
                switch (url){
                    case "/api/VerifyCode/Send":
                        onCodeSuccess();
                        break;
                    case "/api/User/Register":
                         // Result holds the token; apply writes it in the background while the
                         // screen closes.
                         SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token",responseObject.getString("Result"));
                                editor.apply();
                                setResult(LOGIN_ACTIVITY);
                                finish();
                                showToast(this,"登录成功");
                        break;
                }

            }else{
                showToast(this,responseObject.getString("Result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.id_loginActivity_codeBtn,R.id.id_loginActivity_loginBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_loginActivity_codeBtn:
                hideInputWindow();
                onSendCode(idLoginActivityPhoneNumber.getText().toString());
                break;
            case R.id.id_loginActivity_loginBtn:
                onLogin(idLoginActivityPhoneNumber.getText().toString(),idLoginActivityCode.getText().toString());
                break;
        }
    }

    private void onSendCode(String phoneNumber) {
        // An empty number shows a toast instead of sending a request.
        if (!TextUtils.isEmpty(phoneNumber)){
            RequestParams params = new RequestParams();
            params.put("phone",phoneNumber);
            startGetClientWithHeaderParams("/api/VerifyCode/Send",params);
        }else{
            showToast(mActivity,"手机号码不能为空");

        }
    }

    private void onLogin(String phoneNumber,String code){
        JPushId = JPushInterface.getRegistrationID(this);
        // When no registration id is available, a fixed placeholder text is sent instead, so the
        // "id" parameter is never empty.
        if(JPushId.isEmpty()){
            JPushId = "获取极光id失败";
        }
        if (!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(code)){
            showLoadingProgress(this);
            RequestParams params = new RequestParams();
            params.put("phone",phoneNumber);
            params.put("code",code);

            // Last location saved in the shared preferences, with "121" and "29" sent when none
            // has been stored.
            params.put("lng",sp.getString("loc_lng","121"));
            params.put("lat",sp.getString("loc_lat","29"));
            params.put("id",JPushId);
            startPostClientWithHeaderParams("/api/User/Register",params);
        }else{
            showToast(mActivity,"手机号码和验证码不能为空");

        }


    }

    private void onCodeSuccess() {
        showToast(mActivity,"验证码已发送");
        // Each successful send builds a new Count60s on the code button with a 60000 ms span, a
        // 1000 ms step and the button's label text.
        final Count60s count60s =new Count60s(idLoginActivityCodeBtn
                ,mActivity,60000,1000,"获取验证码");
        count60s.start();
    }

    private void hideInputWindow(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(idLoginActivityLoginBtn.getWindowToken(), 0);
    }
}
