/*
 * Screen for marking an item as credible or not. onCreate reads the item id, the item type, the
 * current vote state and the count from the intent, then setData sets icons, colors and
 * clickability for that state. Tapping a side stores the choice in show_type and sends a GET with
 * the id, the type and the choice. On status "1", onClientSuccess parses the returned count,
 * broadcasts it under Api.CODE and closes the screen.
 */
package com.obmelio.educationbox.activity.assess;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.api.Api;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.util.GetStatusUtil;

import org.json.JSONObject;

public class BeliviableOrNotActivity extends BaseAppActivity {


    @Bind(R.id.im_up)
    ImageView imUp;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.ll_up)
    LinearLayout llUp;
    @Bind(R.id.im_down)
    ImageView imDown;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.ll_down)
    LinearLayout llDown;
    @Bind(R.id.tv_number)
    TextView tvNumber;

    private String id;
    private String item_type;
    /**
     * -1 means no vote was passed in. 0 shows the down choice as selected and 1 the up choice; any
     * other value changes nothing in setData.
     */
    private int view_type;
    /**
     * The choice made on this screen: 1 for up, 0 for down, -1 until a tap. It is broadcast as
     * "type".
     */
    private int show_type = -1;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        item_type = getIntent().getStringExtra("item_type");
        view_type = getIntent().getIntExtra("view_type", -1);
        num = getIntent().getIntExtra("num", 0);
        // Views must be bound before setData uses them. The getIntExtra defaults turn a missing
        // view_type into -1 and a missing num into 0.
        ButterKnife.bind(this);
        setData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_belivable_or_not;
    }

    @Override
    protected void initEvent() {


    }

    private void setData() {

        // With no earlier vote, both sides are clickable and the count is hidden.
        if (view_type == -1) {
            imDown.setImageResource(R.mipmap.icon_choose_unconvinced);
            imUp.setImageResource(R.mipmap.icon_choose_believe);
            llUp.setClickable(true);
            llDown.setClickable(true);
            tvNumber.setVisibility(View.INVISIBLE);
        } else if (view_type == 0) {
            imDown.setImageResource(R.mipmap.icon_choose_unconvinced_selected);
            imUp.setImageResource(R.mipmap.icon_choose_believe);
            llUp.setClickable(true);
            // The side already chosen is made unclickable, so only a change of vote can be sent.
            // For example, view_type 0 leaves only llUp active.
            llDown.setClickable(false);
            tvNumber.setVisibility(View.VISIBLE);
            tvDown.setTextColor(getResources().getColor(R.color.blackBlue));
            tvUp.setTextColor(getResources().getColor(R.color.colorAccent));
            // num + "" turns the int into text; setText(int) would treat it as a string resource
            // id instead.
            tvNumber.setText(num + "");
        } else if (view_type == 1) {
            imDown.setImageResource(R.mipmap.icon_choose_unconvinced);
            imUp.setImageResource(R.mipmap.icon_choose_believe_selected);
            llUp.setClickable(false);
            llDown.setClickable(true);
            tvUp.setTextColor(getResources().getColor(R.color.blackBlue));
            tvDown.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(num + "");
        }

    }

    @Override
    protected void onClientSuccess(String url, JSONObject result) {
        Log.e("结果----->", result.toString());
        if (GetStatusUtil.getStatus(result.toString()).equals("1")) {
            String resultText = GetStatusUtil.getResult(result.toString());

            // The result text must be a whole number such as "12"; any other text makes
            // Integer.valueOf throw.
            int count = Integer.valueOf(resultText);
            Intent intent = new Intent(Api.CODE);
            // The broadcast carries the marker "2", the item id, the new count and the chosen
            // side.
            intent.putExtra("data", "2");
            intent.putExtra("id", id);
            intent.putExtra("num", count);
            intent.putExtra("type", show_type);
            sendBroadcast(intent);

            // On any other status nothing is shown and the screen stays open.
            finish();
        }

    }


    @OnClick({R.id.ll_up, R.id.ll_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_up:
                // show_type is set before the request so that onClientSuccess can report which
                // side was picked.
                show_type = 1;
                setBeOrNot(1);
                break;
            case R.id.ll_down:
                show_type = 0;

                setBeOrNot(0);
                break;
        }
    }

    //设置观点是否可信
    private void setBeOrNot(int i) {
        // Sends newid, t (the item type from the intent) and c (1 for up, 0 for down) as an
        // authorized GET.
        RequestParams params = new RequestParams();
        params.put("newid", id);
        params.put("t", item_type);
        params.put("c", i);
        startGetClientWithAtuhParams("/api/Posting/CredibleAndNot", params);
    }
}
