/*
 * Gives fragments the same request and dialog services as BaseAppActivity. onCreateView inflates
 * layoutId() and binds ButterKnife, then onViewCreated runs initView and initEvent. Replies pass
 * through a private ApiClient and are dropped while the fragment has no view, so handlers never
 * touch a destroyed view. onDestroyView dismisses the dialog. Each request reads the token from
 * the activity's "user_info" preferences.
 */
package com.obmelio.educationbox.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.login.LoginActivity;

import org.json.JSONObject;

/**
 * Base of the app's fragments: the same services as BaseAppActivity. initView and initEvent run
 * once the view is created, after the subclass's own onCreateView has bound it.
 */
public abstract class BaseAppFragment extends Fragment {
    /**
     * It reuses the activity's value, so result checks work the same from either base.
     */
    public static final int LOGIN_ACTIVITY = BaseAppActivity.LOGIN_ACTIVITY;

    private final ApiClient client = new ApiClient(new ApiClient.Reply() {
        @Override
        public void onReply(String path, JSONObject json, Throwable error) {
            // Replies that arrive after onDestroyView are discarded, errors included, so no toast
            // is shown for them either.
            if (getView() == null) {
                return;
            }
            if (error == null) {
                onClientSuccess(path, json);
            } else {
                onClientError(path, error);
            }
        }
    });

    protected abstract int getContentViewLayoutID();

    /**
     * BaseFragment overrides this hook to use its own layout method; by default it returns
     * getContentViewLayoutID.
     */
    protected int layoutId() {
        return getContentViewLayoutID();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // Views are bound against the inflated view, since a fragment has no content view of its
        // own.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super, so it does not stay up once the view is gone.
        client.hidenLoadingProgress();
        super.onDestroyView();
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void onClientSuccess(String url, JSONObject json) {
    }

    protected void onClientError(String url, Throwable throwable) {
        hidenLoadingProgress();
        showToast(getActivity(), "网络连接失败");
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
        // The fragment's own startActivityForResult sends the result to this fragment's
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), LOGIN_ACTIVITY);
    }

    private String token() {
        // This needs an attached fragment, because getActivity() returns null once the fragment is
        // detached. A missing token gives "".
        return getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", "");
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
}
