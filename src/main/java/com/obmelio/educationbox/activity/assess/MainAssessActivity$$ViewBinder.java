/*
 * Binds the assessment screen's view fields by id from the given source and casts each view to its
 * field's type. findRequiredView fails when an id is absent, so the layout must contain every id
 * listed here. The back image also gets a debouncing click listener that calls the target's
 * onClick, and unbind later clears the five fields.
 */
package com.obmelio.educationbox.activity.assess;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class MainAssessActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.assess.MainAssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assess_list, "field 'assessList'");
    target.assessList = finder.castView(view, R.id.assess_list, "field 'assessList'");
    view = finder.findRequiredView(source, R.id.assess_refresh, "field 'assessRefresh'");
    target.assessRefresh = finder.castView(view, R.id.assess_refresh, "field 'assessRefresh'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onClick'");
    target.imBack = finder.castView(view, R.id.im_back, "field 'imBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps on the back image
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.im_no_message, "field 'imNoMessage'");
    target.imNoMessage = finder.castView(view, R.id.im_no_message, "field 'imNoMessage'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays attached to the
   * back view.
   */
  @Override public void unbind(T target) {
    target.assessList = null;
    target.assessRefresh = null;
    target.tvTitle = null;
    target.imBack = null;
    target.imNoMessage = null;
  }
}
