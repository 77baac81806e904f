/*
 * Lists four agreement rows under a title bar with a back button. Tapping a row opens
 * ProtocolsActivity with the page path in the "url" extra, and back closes the screen. Views are
 * bound in onCreate after the base setup. The screen sends no client requests, so its event and
 * reply hooks are empty.
 */
package com.obmelio.educationbox.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;

import org.json.JSONObject;

public class XieYiActivity extends BaseAppActivity {


    @Bind(R.id.xieyi_actionbar_title)
    TextView xieyiActionbarTitle;
    @Bind(R.id.xieyi_actionbar_btn_back)
    ImageButton xieyiActionbarBtnBack;
    @Bind(R.id.xieyi_actionbar_head)
    RelativeLayout xieyiActionbarHead;
    @Bind(R.id.item_XieYi_1)
    LinearLayout itemXieYi1;
    @Bind(R.id.item_XieYi_2)
    LinearLayout itemXieYi2;
    @Bind(R.id.item_XieYi_3)
    LinearLayout itemXieYi3;
    @Bind(R.id.item_XieYi_4)
    LinearLayout itemXieYi4;


    @Bind(R.id.activity_xie_yi)
    LinearLayout activityXieYi;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);



    }

    @Override
    protected void onClientSuccess(String url, JSONObject responseObject) {

    }

    @OnClick({R.id.xieyi_actionbar_btn_back, R.id.item_XieYi_1, R.id.item_XieYi_2, R.id.item_XieYi_3, R.id.item_XieYi_4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xieyi_actionbar_btn_back:
                // Back only finishes this screen; nothing is returned to the caller.
                finish();
                break;
            case R.id.item_XieYi_1:
                // All four rows pass the same asset path, so each opens the same page.
                toXieYiWeb("file:///android_asset/nihaoyonghu.html");
                break;
            case R.id.item_XieYi_2:
                toXieYiWeb("file:///android_asset/nihaoyonghu.html");
                break;
            case R.id.item_XieYi_3:
                toXieYiWeb("file:///android_asset/nihaoyonghu.html");
                break;
            case R.id.item_XieYi_4:
                toXieYiWeb("file:///android_asset/nihaoyonghu.html");
                break;
        }
    }

    /**
     * Passes web under the "url" key that ProtocolsActivity.initView reads; a null web would make
     * it fall back to its default agreement page.
     */
    private void toXieYiWeb(String web) {
        Intent intent = new Intent(XieYiActivity.this, ProtocolsActivity.class);
        intent.putExtra("url",web);
        startActivity(intent);
    }


}
