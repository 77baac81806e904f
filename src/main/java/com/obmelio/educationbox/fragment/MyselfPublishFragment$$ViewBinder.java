/*
 * Looks up the three views that MyselfPublishFragment needs in its inflated layout and stores them
 * in the fragment's fields, then clears those fields again on unbind.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class MyselfPublishFragment$$ViewBinder<T extends com.obmelio.educationbox.fragment.MyselfPublishFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and castView converts to each
   * field's declared type, so the layout must contain all three ids with matching widget types.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_myself_list, "field 'publishMyselfList'");
    target.publishMyselfList = finder.castView(view, R.id.publish_myself_list, "field 'publishMyselfList'");
    view = finder.findRequiredView(source, R.id.publish_myself_refresh, "field 'publishMyselfRefresh'");
    target.publishMyselfRefresh = finder.castView(view, R.id.publish_myself_refresh, "field 'publishMyselfRefresh'");
    view = finder.findRequiredView(source, R.id.mp_iv_no_message, "field 'mpIvNoMessage'");
    target.mpIvNoMessage = finder.castView(view, R.id.mp_iv_no_message, "field 'mpIvNoMessage'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references once its view is gone;
   * ButterKnife.unbind in the fragment leads here.
   */
  @Override public void unbind(T target) {
    target.publishMyselfList = null;
    target.publishMyselfRefresh = null;
    target.mpIvNoMessage = null;
  }
}
