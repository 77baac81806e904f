/*
 * Shows one web page full screen. The back button closes the screen. JavaScript and DOM storage
 * are turned on, tapped links load in the same WebView, and the page is the "url" extra, or the
 * API base address when that extra is missing or empty.
 */
package com.obmelio.educationbox.activity.assess;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.base.BaseAppActivity;

/**
 * Shows the "url" extra in a WebView, or the API site when no url is given.
 */
public class MyWebViewActivity extends BaseAppActivity {

    private WebView webView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.my_web_view);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.my_web_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both an absent extra (null) and an empty string.
        webView.loadUrl(TextUtils.isEmpty(url) ? Api.getBaseUrl() : url);
    }
}
