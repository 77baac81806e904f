/*
 * Connects HerselfFansActivity to its layout. bind looks up four required views in source, casts
 * each one into the matching target field, and routes taps on the back button to target.onClick
 * through a debouncing listener. unbind clears those same four fields so the activity no longer
 * holds the views.
 */
package com.obmelio.educationbox.activity.fans;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.obmelio.educationbox.R;

public class HerselfFansActivity$$ViewBinder<T extends HerselfFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.herself_fans_btn_back, "field 'herselfFansBtnBack' and method 'onClick'");
    target.herselfFansBtnBack = finder.castView(view, R.id.herself_fans_btn_back, "field 'herselfFansBtnBack'");
    // DebouncingOnClickListener ignores taps that come in too quickly after one another, so a
    // double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.herself_fans_btn_choose, "field 'herselfFansBtnChoose'");
    target.herselfFansBtnChoose = finder.castView(view, R.id.herself_fans_btn_choose, "field 'herselfFansBtnChoose'");
    view = finder.findRequiredView(source, R.id.herself_fans_viewpager, "field 'herselfFansViewpager'");
    target.herselfFansViewpager = finder.castView(view, R.id.herself_fans_viewpager, "field 'herselfFansViewpager'");
    view = finder.findRequiredView(source, R.id.activity_herself_fans, "field 'activityHerselfFans'");
    target.activityHerselfFans = finder.castView(view, R.id.activity_herself_fans, "field 'activityHerselfFans'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order they were bound; the listener stays on the view itself.
    target.herselfFansBtnBack = null;
    target.herselfFansBtnChoose = null;
    target.herselfFansViewpager = null;
    target.activityHerselfFans = null;
  }
}
