/*
 * Binds the profile fragment's seven view fields to the inflated layout. It routes clicks on the
 * settings icon and on the follow and fans labels to the fragment's single onClick method. Unbind
 * clears those fields again.
 */
package com.obmelio.educationbox.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class MyselfFragment$$ViewBinder<T extends com.obmelio.educationbox.fragment.MyselfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = finder.findRequiredView(source, R.id.myself_setting, "field 'myselfSetting' and method 'onClick'");
    target.myselfSetting = finder.castView(view, R.id.myself_setting, "field 'myselfSetting'");
    // DebouncingOnClickListener hands the click to doClick, which forwards the clicked view so
    // onClick can switch on its id. The same listener type is used for all three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_tv_name, "field 'myselfTvName'");
    target.myselfTvName = finder.castView(view, R.id.myself_tv_name, "field 'myselfTvName'");
    // The follow and fans labels reuse the same onClick, which tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.myself_tv_follow, "field 'myselfTvFollow' and method 'onClick'");
    target.myselfTvFollow = finder.castView(view, R.id.myself_tv_follow, "field 'myselfTvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_tv_fans, "field 'myselfTvFans' and method 'onClick'");
    target.myselfTvFans = finder.castView(view, R.id.myself_tv_fans, "field 'myselfTvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners.
    view = finder.findRequiredView(source, R.id.myself_tab_layout, "field 'myselfTabLayout'");
    target.myselfTabLayout = finder.castView(view, R.id.myself_tab_layout, "field 'myselfTabLayout'");
    view = finder.findRequiredView(source, R.id.myself_viewpager, "field 'myselfViewpager'");
    target.myselfViewpager = finder.castView(view, R.id.myself_viewpager, "field 'myselfViewpager'");
    view = finder.findRequiredView(source, R.id.layout_ll_filling, "field 'layoutLlFilling'");
    target.layoutLlFilling = finder.castView(view, R.id.layout_ll_filling, "field 'layoutLlFilling'");
  }

  @Override public void unbind(T target) {
    // Only the seven fields are cleared here; the click listeners set in bind are not removed.
    target.myselfSetting = null;
    target.myselfTvName = null;
    target.myselfTvFollow = null;
    target.myselfTvFans = null;
    target.myselfTabLayout = null;
    target.myselfViewpager = null;
    target.layoutLlFilling = null;
  }
}
