/*
 * Connects SearchActivity's layout to its fields and its click handler through ButterKnife. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * The search, clear and close views also get a listener that passes clicks on to target.onClick.
 * unbind sets every bound field back to null, so the activity must not touch them afterwards.
 */
package com.obmelio.educationbox.activity;

import android.view.View;

import com.obmelio.educationbox.R;

public class SearchActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.SearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is not in source; the quoted text
   * names the field in that error message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_cloud_view, "field 'tagCloudView'");
    target.tagCloudView = finder.castView(view, R.id.tag_cloud_view, "field 'tagCloudView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onClick'");
    target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'");
    // The debouncing listener ignores quick repeat clicks until its reset has run, so one tap
    // calls onClick once. The clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onClick'");
    target.tvBtn2 = finder.castView(view, R.id.tv_btn2, "field 'tvBtn2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_result, "field 'rlResult'");
    target.rlResult = finder.castView(view, R.id.rl_result, "field 'rlResult'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tagCloudView = null;
    target.etContent = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.ivClose = null;
    target.view = null;
    target.rlSearch = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rlResult = null;
  }
}
