/*
 * Shows another user's profile: the name and follow state fetched from the server, two tabs with
 * that user's comments and publications, and buttons to follow or unfollow and to open the
 * following and fans lists. initEvent reads the user id from the launching intent, builds the tab
 * pager with it and sends the detail request. Every server reply comes back through
 * onClientSuccess, which picks a handler by the request path. isFollow and followType are shared
 * between the click handler and the reply handler: a click turns isFollow into the followType that
 * is sent, and the reply turns that followType back into a button label and a new isFollow.
 */
package com.obmelio.educationbox.activity.herMessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.activity.fans.HerselfFansActivity;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.bean.HerselfCommentEntity;
import com.obmelio.educationbox.fragment.HerselfCommentFragment;
import com.obmelio.educationbox.fragment.HerselfPublishFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HerMessageActivity extends BaseAppActivity {

    @Bind(R.id.her_message_btn_back)
    ImageView herMessageBtnBack;
    @Bind(R.id.her_message_btn_follow)
    TextView herMessageBtnFollow;
    @Bind(R.id.her_message_name)
    TextView herMessageName;
    @Bind(R.id.her_message_follow)
    TextView herMessageFollow;
    @Bind(R.id.her_message_fans)
    TextView herMessageFans;
    @Bind(R.id.herself_tab_layout)
    TabLayout herselfTabLayout;
    @Bind(R.id.herself_viewpager)
    ViewPager herselfViewpager;
    @Bind(R.id.activity_her_message)
    LinearLayout activityHerMessage;

    /**
     * Target user's id, replaced in initEvent by the intent extra and then passed to both tab
     * fragments and to every request.
     */
    private String userID = "";
    /**
     * Current follow state as last reported by the server, either from the detail reply or from a
     * successful follow request.
     */
    boolean isFollow = false;
    /**
     * Result part of the latest detail reply, kept after showHerInfo has filled the header from
     * it.
     */
    private HerselfCommentEntity.ResultBean entity;
    /**
     * 0 asks the server to unfollow and 1 asks it to follow; onClick sets this just before
     * followOrNot, and the reply handler reads it back.
     */
    private int followType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_her_message;
    }

    @Override
    protected void initEvent() {
        // Must run before setupViewPager, which hands userID to the fragments as it creates them.
        userID = getIntent().getStringExtra("userID");

        setupViewPager(herselfViewpager);
        herselfTabLayout.setupWithViewPager(herselfViewpager);
        // With only two pages, a limit of 2 keeps both fragments attached, so neither page's view
        // is torn down when switching tabs.
        herselfViewpager.setOffscreenPageLimit(2);


        getHerInfo();
        showLoadingProgress(this);

    }

    /**
     * 获取他人信息
     */
    private void getHerInfo() {
        // Asks for the first page of the user's details; the reply reaches showHerInfo through
        // onClientSuccess.
        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        params.put("pageIndex", 1);
        startGetClientWithAtuhParams("/api/User/GetUserDetailByCom", params);
    }

    //关注或取关
    private void followOrNot() {

        // Sends the user id with t set to followType; on success the new label is chosen from
        // followType, not from anything in the reply.
        RequestParams params = new RequestParams();
        params.put("touserid", userID);
        params.put("t", followType);
        startGetClientWithAtuhParams("/api/User/UserFollow", params);

    }


    @Override
    protected void onClientSuccess(String url, JSONObject json) {
        hidenLoadingProgress();

        try {
            // Status 1 marks success, and any other value carries a message in Result that is
            // shown as a toast. A JSONException, for example from a missing Status, is only
            // printed, and the progress indicator has already been hidden by then.
            int status = json.getInt("Status");
            if (1 == status) {

                // The request URL decides how to handle the reply; an unknown URL is ignored.
                switch (url) {
                    case "/api/User/GetUserDetailByCom":
                        showHerInfo(json);
                        break;
                    case "/api/User/UserFollow":
                        // followType is 0 only when the click started from the followed state, so
                        // the button flips back to the follow label; 1 flips it to the followed
                        // label.
                        if (followType == 0) {
                            showToast(this, "取消关注成功");
                            herMessageBtnFollow.setText("+ 关注");
                            isFollow = false;
                        } else {
                            showToast(this, "关注成功");
                            herMessageBtnFollow.setText("已关注");
                            isFollow = true;
                        }

                        break;
                    default:
                        break;
                }


            } else {
                String message = json.getString("Result");
                showToast(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showHerInfo(JSONObject json) {
        Gson gson = new Gson();

        // Parses the whole reply, not only Result, into HerselfCommentEntity and keeps its Result;
        // isIsfllow gives the follow flag that picks the button label.
        HerselfCommentEntity her_entity = gson.fromJson(json.toString(), HerselfCommentEntity.class);
        entity = her_entity.getResult();
        isFollow = entity.isIsfllow();
        herMessageName.setText(entity.getToUserName());
        if (isFollow) {
            herMessageBtnFollow.setText("已关注");
        } else {
            herMessageBtnFollow.setText("+ 关注");
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        Log.i("TAG", "viewAdapter====");
        // Fragments are added in order, so position 0 is the comments tab and position 1 the
        // publish tab, and each title sits at the same index as its fragment.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        HerselfCommentFragment hercomm = new HerselfCommentFragment();
        hercomm.setUserID(userID);
        HerselfPublishFragment herpublish = new HerselfPublishFragment();
        herpublish.setUserID(userID);
        adapter.addFragment(hercomm, "评论");
        adapter.addFragment(herpublish, "发布");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so their
     * indices stay matched and getCount follows the fragment list.
     */
    static class Adapter extends FragmentPagerAdapter {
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

    @OnClick({R.id.her_message_btn_back, R.id.her_message_btn_follow, R.id.her_message_follow, R.id.her_message_fans})
    public void onClick(View view) {
        // The follow and fans counters open the same list screen, told apart by the type extra: 0
        // comes from the follow counter and 1 from the fans counter.
        switch (view.getId()) {
            case R.id.her_message_btn_back:
                finish();
                break;
            case R.id.her_message_btn_follow:

                // Requests the opposite of the current state; isFollow itself only changes once
                // the server confirms.
                if (isFollow) {
                    //取关
                    followType = 0;
                    followOrNot();


                } else {
                    //关注
                    followType = 1;
                    followOrNot();
                }

                break;
            case R.id.her_message_follow:
                Intent intent_follow = new Intent(this, HerselfFansActivity.class);
                intent_follow.putExtra("type", 0);
                intent_follow.putExtra("userID", userID);
                startActivity(intent_follow);
                break;
            case R.id.her_message_fans:
                Intent intent_fans = new Intent(this, HerselfFansActivity.class);
                intent_fans.putExtra("type", 1);
                intent_fans.putExtra("userID", userID);
                startActivity(intent_fans);
                break;
        }
    }

}
