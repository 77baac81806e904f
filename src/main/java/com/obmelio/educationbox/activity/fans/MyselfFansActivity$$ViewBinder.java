/*
 * Connects MyselfFansActivity to its layout. bind looks up four required views in source, casts
 * each one into the matching target field, and sends back-button taps to target.onClick through a
 * debouncing listener. unbind sets those same four fields back to null.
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

public class MyselfFansActivity$$ViewBinder<T extends MyselfFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing back-button id reports
    // both uses at bind time.
    view = finder.findRequiredView(source, R.id.myself_fans_btn_back, "field 'myselfFansBtnBack' and method 'onClick'");
    target.myselfFansBtnBack = finder.castView(view, R.id.myself_fans_btn_back, "field 'myselfFansBtnBack'");
    // DebouncingOnClickListener drops taps that come too quickly after another, so rapid taps do
    // not repeat onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // These three views only need their fields set; no listeners are attached here.
    view = finder.findRequiredView(source, R.id.myself_fans_btn_choose, "field 'myselfFansBtnChoose'");
    target.myselfFansBtnChoose = finder.castView(view, R.id.myself_fans_btn_choose, "field 'myselfFansBtnChoose'");
    view = finder.findRequiredView(source, R.id.myself_fans_viewpager, "field 'myselfFansViewpager'");
    target.myselfFansViewpager = finder.castView(view, R.id.myself_fans_viewpager, "field 'myselfFansViewpager'");
    view = finder.findRequiredView(source, R.id.activity_myself_fans, "field 'activityMyselfFans'");
    target.activityMyselfFans = finder.castView(view, R.id.activity_myself_fans, "field 'activityMyselfFans'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the back-button listener stays on the view.
    target.myselfFansBtnBack = null;
    target.myselfFansBtnChoose = null;
    target.myselfFansViewpager = null;
    target.activityMyselfFans = null;
  }
}
