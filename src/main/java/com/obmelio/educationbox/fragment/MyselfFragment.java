/*
 * Shows the signed-in user's profile page: the nickname loaded from the server, shortcuts to
 * settings and to the follow and fans lists, and a two-tab pager of comments and posts. initView
 * and initEvent prepare the layout and the pager. onStart requests the user info each time the
 * fragment starts, and onClientSuccess either fills in the nickname or, for status 40001, sends
 * the user to log in. When onActivityResult gets a result code equal to LOGIN_ACTIVITY, the info
 * is fetched again and the pager is rebuilt with new tab fragments.
 */
package com.obmelio.educationbox.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.fans.MyselfFansActivity;
import com.obmelio.educationbox.activity.setting.SettingActivity;
import com.obmelio.educationbox.base.BaseFragment;
import com.obmelio.educationbox.bean.UserInfoEntity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MyselfFragment extends BaseFragment {


    @Bind(R.id.myself_setting)
    ImageView myselfSetting;
    @Bind(R.id.myself_tv_name)
    TextView myselfTvName;
    @Bind(R.id.myself_tv_follow)
    TextView myselfTvFollow;
    @Bind(R.id.myself_tv_fans)
    TextView myselfTvFans;
    @Bind(R.id.myself_tab_layout)
    TabLayout myselfTabLayout;
    @Bind(R.id.myself_viewpager)
    ViewPager myselfViewpager;
    @Bind(R.id.layout_ll_filling)
    LinearLayout layoutLlFilling;

    private UserInfoEntity.ResultBean entity;


    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected int setContentLayoutID() {
        return R.layout.fragment_myself;
    }

    @Override
    protected void initView() {
        setFillingBg(R.color.blackBlue);
        // Below KitKat the filling layout keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutLlFilling.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        setupViewPager(myselfViewpager);
        myselfTabLayout.setupWithViewPager(myselfViewpager);
        // With only two tabs, a limit of two keeps both tab fragments attached while switching
        // between them.
        myselfViewpager.setOffscreenPageLimit(2);
        showLoadingProgress(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, the nickname is requested again whenever the fragment
        // starts, not only once.
        getMyInfo();
    }

    //获取我自己的信息
    private void getMyInfo() {
        startGetClientWithAtuh("/api/User/Info");
    }

    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();
        try {
            int status = json.getInt("Status");
            // Only status 1 updates the stored entity and the nickname; statuses other than 1 and
            // 40001 are ignored.
            if (1 == status) {
                Gson gson = new Gson();
                entity = gson.fromJson(json.toString(), UserInfoEntity.class).getResult();
                myselfTvName.setText(entity.getNickName());//昵称
            }else if(40001==status){
                toLoginActivity();//继续登陆
                Logger.e("login");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code; after login the info is reloaded and a new adapter with new
        // tab fragments replaces the old one.
        if(resultCode==LOGIN_ACTIVITY){
            getMyInfo();
            setupViewPager(myselfViewpager);
        }
    }

    @OnClick({R.id.myself_setting, R.id.myself_tv_follow, R.id.myself_tv_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myself_setting://设置

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.myself_tv_follow://关注
                Intent intent_follow = new Intent(getActivity(), MyselfFansActivity.class);
                // The same activity opens for both screens, with a "type" extra of 0 here and 1
                // for fans, so only the extra tells them apart.
                intent_follow.putExtra("type", 0);
                startActivity(intent_follow);
                break;
            case R.id.myself_tv_fans://粉丝
                Intent intent_fans = new Intent(getActivity(), MyselfFansActivity.class);
                intent_fans.putExtra("type", 1);
                startActivity(intent_fans);
                break;

        }
    }

    /**
     * Pager adapter holding a list of fragments and a parallel list of titles; addFragment appends
     * to both together, so index i in each refers to the same tab.
     */
    static class Adapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
            Log.i("TAG", "FragmentManager====");
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and lies within 0 to getCount() - 1.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Each call builds a new adapter with new fragment instances under the child fragment manager;
     * the tab order is comments, then posts.
     */
    private void setupViewPager(ViewPager viewPager) {
        Log.i("TAG", "viewAdapter====");
        Adapter adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(new MyselfCommentFragment(), "评论");
        adapter.addFragment(new MyselfPublishFragment(), "发布");
        viewPager.setAdapter(adapter);
    }

}
