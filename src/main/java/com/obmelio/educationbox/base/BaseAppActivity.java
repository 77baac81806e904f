/*
 * Base for the app's screens. onCreate stores mActivity and sp, sets the layout from
 * getContentViewLayoutID, binds ButterKnife, then runs initView followed by initEvent. Requests go
 * through one ApiClient whose replies reach onClientSuccess or onClientError, which subclasses
 * override; by default an error hides the dialog and toasts. Each request reads the token from the
 * "user_info" preferences at call time, and onDestroy dismisses any open dialog.
 */
package com.obmelio.educationbox.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.login.LoginActivity;

import org.json.JSONObject;

/**
 * Base of the app's screens: layout, ButterKnife, the "user_info" preferences and the API calls.
 */
public abstract class BaseAppActivity extends AppCompatActivity {
    /**
     * Result code of a successful login, and the request code that opens the login screen.
     */
    public static final int LOGIN_ACTIVITY = 1000;

    protected SharedPreferences sp;
    protected Activity mActivity;
    /**
     * A parse failure in ApiClient arrives with a non-null error, so a malformed body lands in
     * onClientError just like a network failure.
     */
    private final ApiClient client = new ApiClient(new ApiClient.Reply() {
        @Override
        public void onReply(String path, JSONObject json, Throwable error) {
            if (error == null) {
                onClientSuccess(path, json);
            } else {
                onClientError(path, error);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // sp is set before initViewsAndEvents, because token() and subclass setup read it.
        sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        setContentView(getContentViewLayoutID());
        // Binding comes after setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super so it does not outlive its window.
        client.hidenLoadingProgress();
        super.onDestroy();
    }

    protected abstract int getContentViewLayoutID();

    protected void initViewsAndEvents() {
        initView();
        initEvent();
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void onClientSuccess(String url, JSONObject json) {
    }

    protected void onClientError(String url, Throwable throwable) {
        // Subclasses that override this and call super get both the hide and the toast.
        hidenLoadingProgress();
        showToast(this, "网络连接失败");
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingProgress(Context context) {
        client.showLoadingProgress(context);
    }

    public void hidenLoadingProgress() {
        client.hidenLoadingProgress();
    }

    protected void toLoginActivity() {
        // Started for a result with LOGIN_ACTIVITY, so onActivityResult can tell that the login
        // screen returned.
        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_ACTIVITY);
    }

    protected void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void clearSharedPreferences() {
        // This also removes the token, so later calls send an empty Authorization value.
        sp.edit().clear().apply();
    }

    /**
     * Shares the text of the post or comment with the given id through the system share sheet.
     */
    protected void DefautlShareModel(String id, String text) {
        // Only the text is put in the intent.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    private String token() {
        // A missing token gives "" rather than null, so ApiClient still adds the Authorization
        // header, with an empty value.
        return sp.getString("token", "");
    }

    protected void startGetClientWithAtuh(String url) {
        client.request(false, Api.getBaseUrl(), url, null, token());
    }

    protected void startGetClientWithAtuhParams(String url, RequestParams params) {
        client.request(false, Api.getBaseUrl(), url, params, token());
    }

    protected void startPostClientWithAtuhParams(String url, RequestParams params) {
        client.request(true, Api.getBaseUrl(), url, params, token());
    }

    protected void startPostNeedBaseUrlClientWithAtuhParams(String baseUrl, String url, RequestParams params) {
        client.request(true, baseUrl, url, params, token());
    }

    /**
     * Without a token, for the login screen.
     */
    protected void startGetClientWithHeaderParams(String url, RequestParams params) {
        // Passing null makes ApiClient leave out the Authorization header entirely, unlike the ""
        // that token() returns.
        client.request(false, Api.getBaseUrl(), url, params, null);
    }

    protected void startPostClientWithHeaderParams(String url, RequestParams params) {
        client.request(true, Api.getBaseUrl(), url, params, null);
    }

    /**
     * Sends the installed version and the platform.
     */
    protected void startGetClientWithClientHeaderAndModel(String url, String version, String model) {
        // Version and Model go out as query parameters of the GET, together with the token header.
        RequestParams params = new RequestParams();
        params.put("Version", version);
        params.put("Model", model);
        client.request(false, Api.getBaseUrl(), url, params, token());
    }
}
