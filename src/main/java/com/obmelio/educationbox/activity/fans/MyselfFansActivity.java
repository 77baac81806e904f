/*
 * Shows a two-tab screen with the follow list and the fans list, like HerselfFansActivity but
 * without a user id. Here the fragments get no user to load. initEvent reads the starting page
 * from the "type" extra and adds the two fragments in title order before calling addFragment.
 * addFragment attaches the pager adapter, fills the segment tabs and keeps tabs and pages in step
 * in both directions. The back button closes the screen.
 */
package com.obmelio.educationbox.activity.fans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;
import com.obmelio.educationbox.fragment.MyselfFansFragment;
import com.obmelio.educationbox.fragment.MyselfFollowFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyselfFansActivity extends BaseAppActivity {


    @Bind(R.id.myself_fans_btn_back)
    ImageView myselfFansBtnBack;
    @Bind(R.id.myself_fans_btn_choose)
    SegmentTabLayout myselfFansBtnChoose;
    @Bind(R.id.myself_fans_viewpager)
    ViewPager myselfFansViewpager;
    @Bind(R.id.activity_myself_fans)
    LinearLayout activityMyselfFans;
    /**
     * Index 0 is the follow list and index 1 the fans list; the order must match mFragments.
     */
    private String[] titles = {"关注", "粉丝"};
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starting page read from the intent; the -1 default is always replaced in initEvent.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myself_fans;
    }

    @Override
    protected void initEvent() {
        // getExtras() must not be null. A missing "type" key gives 0, which opens the follow page.
        type=getIntent().getExtras().getInt("type");
        Log.e("TAG", "type================: "+type );
        // Neither fragment receives a user id here, unlike HerselfFansActivity.
        mFragments.add(new MyselfFollowFragment());
        mFragments.add(new MyselfFansFragment());
        addFragment();
    }

    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        myselfFansViewpager.setAdapter(new MyPagerAdapter(fm));
        myselfFansBtnChoose.setTabData(titles);
        // Selecting a tab moves the pager to the same index.
        myselfFansBtnChoose.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                myselfFansViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Registered before setCurrentItem, so moving to a non-zero starting page also highlights
        // the matching tab.
        myselfFansViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                myselfFansBtnChoose.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For example, type 1 opens the fans page.
        myselfFansViewpager.setCurrentItem(type);
    }

    @Override
    protected void onClientSuccess(String url, JSONObject response) {

    }

    /**
     * Hands out the fragments built in initEvent. getCount comes from mFragments, so titles must
     * have at least as many entries.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Back button handler; closes this screen.
     */
    @OnClick(R.id.myself_fans_btn_back)
    public void onClick() {
        finish();
    }
}
