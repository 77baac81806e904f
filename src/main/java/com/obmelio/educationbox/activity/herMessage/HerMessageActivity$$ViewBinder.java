/*
 * Looks up each view of the her-message screen in the given source, casts it to the type of the
 * matching field on the target activity and stores it there. unbind later clears those same eight
 * fields. findRequiredView fails with the quoted field description if an id is absent, so every id
 * listed must exist in the layout. The back button, the follow button, the follow counter and the
 * fans counter also get a debouncing click listener that forwards to the activity's single
 * onClick, which tells them apart by view id.
 */
package com.obmelio.educationbox.activity.herMessage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class HerMessageActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.herMessage.HerMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing; castView
    // then checks the found view against the field's declared type.
    view = finder.findRequiredView(source, R.id.her_message_btn_back, "field 'herMessageBtnBack' and method 'onClick'");
    target.herMessageBtnBack = finder.castView(view, R.id.her_message_btn_back, "field 'herMessageBtnBack'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.her_message_btn_follow, "field 'herMessageBtnFollow' and method 'onClick'");
    target.herMessageBtnFollow = finder.castView(view, R.id.her_message_btn_follow, "field 'herMessageBtnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.her_message_name, "field 'herMessageName'");
    target.herMessageName = finder.castView(view, R.id.her_message_name, "field 'herMessageName'");
    view = finder.findRequiredView(source, R.id.her_message_follow, "field 'herMessageFollow' and method 'onClick'");
    target.herMessageFollow = finder.castView(view, R.id.her_message_follow, "field 'herMessageFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.her_message_fans, "field 'herMessageFans' and method 'onClick'");
    target.herMessageFans = finder.castView(view, R.id.her_message_fans, "field 'herMessageFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.herself_tab_layout, "field 'herselfTabLayout'");
    target.herselfTabLayout = finder.castView(view, R.id.herself_tab_layout, "field 'herselfTabLayout'");
    view = finder.findRequiredView(source, R.id.herself_viewpager, "field 'herselfViewpager'");
    target.herselfViewpager = finder.castView(view, R.id.herself_viewpager, "field 'herselfViewpager'");
    view = finder.findRequiredView(source, R.id.activity_her_message, "field 'activityHerMessage'");
    target.activityHerMessage = finder.castView(view, R.id.activity_her_message, "field 'activityHerMessage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity stop holding its views; the click listeners set in
    // bind stay attached to the views themselves.
    target.herMessageBtnBack = null;
    target.herMessageBtnFollow = null;
    target.herMessageName = null;
    target.herMessageFollow = null;
    target.herMessageFans = null;
    target.herselfTabLayout = null;
    target.herselfViewpager = null;
    target.activityHerMessage = null;
  }
}
