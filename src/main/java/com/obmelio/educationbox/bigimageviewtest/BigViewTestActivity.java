/*
 * Shows a swipeable full-screen gallery of image URLs taken from the launching Intent. initView
 * finds the views and reads the URL list, falling back to an empty one. initEvent then builds a
 * PagerAdapter that creates one ImageView per page on demand and loads it through the shared
 * ImageLoader. It also keeps the counter in step with page changes. The list field is shared by
 * the adapter and the counter, so it must be set before initEvent runs.
 */
package com.obmelio.educationbox.bigimageviewtest;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obmelio.educationbox.R;
import com.obmelio.educationbox.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: pages through the "list" extra of image URLs, starting at "position",
 * with an "n/total" counter. Tapping an image closes it.
 */
public class BigViewTestActivity extends BaseAppActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private List<String> list;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_big_view_test;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.big_view_pager);
        tvIndex = (TextView) findViewById(R.id.big_view_index);
        // An absent extra yields null; the fallback below keeps getCount and setIndex from
        // dereferencing null.
        list = getIntent().getStringArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    protected void initEvent() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its object by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Needs ImageLoader to have been initialised, which App.onCreate does at start-up.
                ImageLoader.getInstance().displayImage(list.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets ViewPager drop pages far from the current one; a new
                // ImageView is made if the page returns.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // A jump without animation to the page already current, such as position 0, fires no
        // onPageSelected, so the counter is set directly below.
        viewPager.setCurrentItem(position, false);
        setIndex(position);
    }

    private void setIndex(int position) {
        // Shows a 1-based index: position 2 of 5 URLs reads "3/5".
        tvIndex.setText((position + 1) + "/" + list.size());
    }
}
