/*
 * Shows the home screen's tag cloud of posts, fetched from /api/Home/Info for the saved city name.
 * The first load starts in initView; the refresh icon, a broadcast carrying the Action string and
 * a returning login all fetch again. Each successful reply is parsed into entity and passed to the
 * tag cloud adapter, and tapping a tag opens that post's detail screen. The broadcast receiver is
 * registered in initView and unregistered in onDestroy.
 */
package com.obmelio.educationbox.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.SearchActivity;
import com.obmelio.educationbox.activity.assess.MyWebViewActivity;
import com.obmelio.educationbox.adapter.TagViewAdapter;
import com.obmelio.educationbox.base.BaseFragment;
import com.obmelio.educationbox.bean.HomeInfoEntity;
import com.obmelio.educationbox.util.App;
import com.obmelio.educationbox.util.JsonStatus;
import com.obmelio.educationbox.watchmsg.WatchMsgActivity;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.android.widget.ToastUtils;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.home_ll_input)
    LinearLayout homeLlInput;
    @Bind(R.id.tag_view)
    TagCloudView tagView;
    @Bind(R.id.home_iv_keyword_refresh)
    ImageView homeIvKeywordRefresh;
    String mCityName;

    /**
     * Sent as T: 0 for the first load, then set to 1 by the refresh icon and left at 1 for every
     * later request.
     */
    private int refreshFlag = 0;
    HomeInfoEntity entity = new HomeInfoEntity();

    List<HomeInfoEntity.ResultEntity> list = new ArrayList<>();
    TagViewAdapter adapter;

    /**
     * Created along with the fragment so that the same instance can be unregistered in onDestroy.
     */
    Receiver receiver = new Receiver();
    public static final String Action = "com.fragment.home.fresh";

    @Bind(R.id.im_web)
    ImageView imWeb;

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        // Status 1 parses the reply, 40001 sends the user to log in, and any other status shows
        // the server's message. The loading dialog is hidden in all three cases.
        int status = JsonStatus.getStatus(json);
        if (status == 1) {
            switch (url) {
                case "/api/Home/Info":
                    entity = new Gson().fromJson(json.toString(), HomeInfoEntity.class);
                    SetCircleData();
                    break;
                default:
                    break;
            }
        } else if (status == 40001) {
            toLoginActivity();
        } else {
            ToastUtils.toastS(getActivity(), JsonStatus.getMes(json));
        }
        hidenLoadingProgress();
    }

    private void SetCircleData() {
        // The first reply creates the adapter and attaches it to the tag cloud; later replies pass
        // the new list to the same adapter.
        list = entity.getResult();
        if (adapter == null) {
            adapter = new TagViewAdapter(getActivity(), list);
            tagView.setAdapter(adapter);
        } else {
            adapter.refreshData(list);
        }
        // The listener is set again on every reply. Each tap opens the post's detail screen with
        // its ID as the id extra.
        adapter.setOnItemClick(new TagViewAdapter.onItemClick() {
            @Override
            public void onItemClickListener(HomeInfoEntity.ResultEntity entity) {
                Intent intent = new Intent(getActivity(), WatchMsgActivity.class);
                intent.putExtra("id", entity.getID());
                startActivity(intent);
            }
        });
    }

    LinearInterpolator animInterpolator = new LinearInterpolator();

    @Override
    protected int setContentLayoutID() {
        return R.layout.fragment_home;
    }


    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initView() {
        // Sent unchanged in every request; when no city is stored, the fallback text given here is
        // sent.
        mCityName = App.getApp().getSPInfo("CityName", "定位失败");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Action);
        getActivity().registerReceiver(receiver, filter);

        showLoadingProgress(getActivity());

        ApiForGetIndexInfo();

        // The spin animation is loaded after the first request starts, so onClick checks it for
        // null before use.
        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.circle_round);
        operatingAnim.setInterpolator(animInterpolator);
    }


    @Override
    protected void initEvent() {
    }

    Animation operatingAnim;

    @OnClick({R.id.home_iv_keyword_refresh, R.id.im_web, R.id.home_ll_input})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_web:
                Intent intent = new Intent(getActivity(), MyWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.home_ll_input:
                JumpActivity(com.obmelio.educationbox.activity.SearchActivity.class);
                break;
            case R.id.home_iv_keyword_refresh:
                refreshFlag = 1;
                // Spins the refresh icon at a steady speed, using the linear interpolator set in
                // initView.
                if (operatingAnim != null) {
                    homeIvKeywordRefresh.startAnimation(operatingAnim);
                }
                ApiForGetIndexInfo();
                break;
            default:
                break;
        }
    }

    private void ApiForGetIndexInfo() {
        RequestParams params = new RequestParams();
        params.put("CityName", mCityName);
        params.put("T", refreshFlag);
        startPostClientWithAtuhParams("/api/Home/Info", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to LOGIN_ACTIVITY reloads the home data; any other result code
        // closes the host activity.
        if (resultCode == LOGIN_ACTIVITY) {
            ApiForGetIndexInfo();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view); //子fragment里每一个页面都需要加入这行代码
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this); //同样，销毁也需要一句 ButterKnife.unbind(this);
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for the Action intent, which is also the only action the filter in
            // initView registers.
            if (intent.getAction().equals(Action)) {
                ApiForGetIndexInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the activity does not keep a receiver for a
        // destroyed fragment.
        getActivity().unregisterReceiver(receiver);
    }
}
