/*
 * Displays one HTML page in a WebView under a fixed title bar. initViewsAndEvents runs initView,
 * which picks the page from the intent, and then initEvent, which configures and loads the
 * WebView. The order matters because initEvent reads url. The screen sends no requests through the
 * base client helpers, so its reply callback is empty.
 */
package com.obmelio.educationbox.login;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;

import org.json.JSONObject;

/**
 * Shows the local HTML page passed under "url" (the user agreement without one) in a WebView
 * with a back button.
 */
public class ProtocolsActivity extends BaseAppActivity {
    @Bind(R.id.xieyi_actionbar_title)                    TextView xieyiActionbarTitle;
    @Bind(R.id.xieyi_actionbar_btn_back)                 ImageButton xieyiActionbarBtnBack;
    @Bind(R.id.xieyi_actionbar_head)                     RelativeLayout xieyiActionbarHead;
    @Bind(R.id.id_ProtocolsActivity_webview)             WebView idProtocolsActivityWebview;

    String url;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_protocols;
    }

    @Override
    protected void initView() {
        super.initView();
        // The page passed under "url", else this fixed asset path. initEvent loads it, so this
        // must be set first.
        url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "file:///android_asset/Protocols.html";
        }

    }

    @Override
    protected void initEvent() {
        // The title is the same fixed text whatever page was passed in.
        xieyiActionbarTitle.setText("用户协议");
        idProtocolsActivityWebview.setWebChromeClient(new WebChromeClient());
        idProtocolsActivityWebview.requestFocusFromTouch();
        WebSettings webSettings = idProtocolsActivityWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes as the app cache cap, kept under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        idProtocolsActivityWebview.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each page load skip the cache.
        idProtocolsActivityWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        idProtocolsActivityWebview.loadUrl(url);
        idProtocolsActivityWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onClientSuccess(String url, JSONObject responseObject) {

    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initEvent();
    }

    @OnClick(R.id.xieyi_actionbar_btn_back)
    public void onClick() {

        finish();
    }
}
