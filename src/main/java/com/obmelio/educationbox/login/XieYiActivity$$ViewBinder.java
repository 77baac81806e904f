/*
 * Connects XieYiActivity's eight view fields (title, back button, header, four agreement rows and
 * the root layout) to their layout views. bind finds each id in source and casts it, failing with
 * the quoted description if the view is missing or of another type. The back button and the four
 * rows each get a listener that passes the clicked view to the target's single onClick(View),
 * which tells them apart by id. unbind nulls all eight fields.
 */
package com.obmelio.educationbox.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class XieYiActivity$$ViewBinder<T extends com.obmelio.educationbox.login.XieYiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_title, "field 'xieyiActionbarTitle'");
    target.xieyiActionbarTitle = finder.castView(view, R.id.xieyi_actionbar_title, "field 'xieyiActionbarTitle'");
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_btn_back, "field 'xieyiActionbarBtnBack' and method 'onClick'");
    target.xieyiActionbarBtnBack = finder.castView(view, R.id.xieyi_actionbar_btn_back, "field 'xieyiActionbarBtnBack'");
    // The debouncing base ignores a tap that follows another too quickly, so a rapid double tap
    // does not fire onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_head, "field 'xieyiActionbarHead'");
    target.xieyiActionbarHead = finder.castView(view, R.id.xieyi_actionbar_head, "field 'xieyiActionbarHead'");
    // Rows 1 to 4 follow the back button's pattern; each listener hands its own row to onClick.
    view = finder.findRequiredView(source, R.id.item_XieYi_1, "field 'itemXieYi1' and method 'onClick'");
    target.itemXieYi1 = finder.castView(view, R.id.item_XieYi_1, "field 'itemXieYi1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_XieYi_2, "field 'itemXieYi2' and method 'onClick'");
    target.itemXieYi2 = finder.castView(view, R.id.item_XieYi_2, "field 'itemXieYi2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_XieYi_3, "field 'itemXieYi3' and method 'onClick'");
    target.itemXieYi3 = finder.castView(view, R.id.item_XieYi_3, "field 'itemXieYi3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_XieYi_4, "field 'itemXieYi4' and method 'onClick'");
    target.itemXieYi4 = finder.castView(view, R.id.item_XieYi_4, "field 'itemXieYi4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The root layout is bound but gets no listener.
    view = finder.findRequiredView(source, R.id.activity_xie_yi, "field 'activityXieYi'");
    target.activityXieYi = finder.castView(view, R.id.activity_xie_yi, "field 'activityXieYi'");
  }

  /**
   * Listeners set in bind are left on the views; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.xieyiActionbarTitle = null;
    target.xieyiActionbarBtnBack = null;
    target.xieyiActionbarHead = null;
    target.itemXieYi1 = null;
    target.itemXieYi2 = null;
    target.itemXieYi3 = null;
    target.itemXieYi4 = null;
    target.activityXieYi = null;
  }
}
