/*
 * Shows a two-tab screen with the "关注" (follow) list and the "粉丝" (fans) list of the user whose id
 * arrives in the intent. initEvent reads the "type" and "userID" extras, builds the two fragments
 * in title order and then calls addFragment. addFragment attaches the pager adapter, fills the
 * segment tabs and links tabs and pages in both directions. It then opens the page given by type.
 * The back button is bound to onClick, which closes the activity.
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
import com.obmelio.educationbox.fragment.HerselfFansFragment;
import com.obmelio.educationbox.fragment.HerselfFollowFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HerselfFansActivity extends BaseAppActivity {


    @Bind(R.id.herself_fans_btn_back)
    ImageView herselfFansBtnBack;
    @Bind(R.id.herself_fans_btn_choose)
    SegmentTabLayout herselfFansBtnChoose;
    @Bind(R.id.herself_fans_viewpager)
    ViewPager herselfFansViewpager;
    @Bind(R.id.activity_herself_fans)
    LinearLayout activityHerselfFans;

    /**
     * Order must match mFragments: index 0 is the follow list and index 1 the fans list.
     * getPageTitle and the tab bar both read this array.
     */
    private String[] titles = {"关注","粉丝"};
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starting page index from the intent. Values other than 0 or 1 do not match any page.
     */
    private int type=-1;
    private String userID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_herself_fans;
    }

    @Override
    protected void initEvent() {
        // getExtras() must not be null, so the caller has to pass extras. A missing "type" key
        // yields 0, the follow page.
        type=getIntent().getExtras().getInt("type");
        Log.e("TAG", "type================: "+type );
        // The same user id is handed to both fragments, so both lists show the same person.
        userID=getIntent().getStringExtra("userID");
        HerselfFollowFragment herfoll=new HerselfFollowFragment();
        herfoll.setUserID(userID);
        HerselfFansFragment herfans=new HerselfFansFragment();
        herfans.setUserID(userID);
        // Added in the same order as titles, so page 0 is follow and page 1 is fans.
        mFragments.add(herfoll);
        mFragments.add(herfans);
        addFragment();
    }
    private void addFragment(){
        FragmentManager fm=getSupportFragmentManager();
        herselfFansViewpager.setAdapter(new HerPagerAdapter(fm));
        herselfFansBtnChoose.setTabData(titles);
        // Tab taps move the pager. Reselecting the current tab does nothing.
        herselfFansBtnChoose.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                herselfFansViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Page swipes update the tab. This listener is added before setCurrentItem below, so
        // moving to a non-zero starting page also selects the matching tab.
        herselfFansViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                herselfFansBtnChoose.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With type 1 the pager opens on the fans page and the tab bar follows through
        // onPageSelected.
        herselfFansViewpager.setCurrentItem(type);
    }

    /**
     * Returns the fragments that initEvent created ahead of time instead of building new ones, so
     * each fragment keeps the user id set earlier.
     */
    private class HerPagerAdapter extends FragmentPagerAdapter{

        public HerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on titles and mFragments having the same length, since getCount comes from
            // mFragments.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onClientSuccess(String url, JSONObject response) {

    }


    /**
     * Back button handler; bound through the view binder with debouncing.
     */
    @OnClick(R.id.herself_fans_btn_back)
    public void onClick() {
        finish();
    }
}
