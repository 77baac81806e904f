/*
 * Connects the three views of the publication list screen to HerselfPublishFragment's fields. bind
 * looks each view up by id in source and casts it to the field's type, and unbind clears the same
 * fields so the fragment drops its view references once its view is gone.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class HerselfPublishFragment$$ViewBinder<T extends com.obmelio.educationbox.fragment.HerselfPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error ButterKnife reports if the id is absent or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.publish_herself_list, "field 'publishHerselfList'");
    target.publishHerselfList = finder.castView(view, R.id.publish_herself_list, "field 'publishHerselfList'");
    view = finder.findRequiredView(source, R.id.publish_herself_refresh, "field 'publishHerselfRefresh'");
    target.publishHerselfRefresh = finder.castView(view, R.id.publish_herself_refresh, "field 'publishHerselfRefresh'");
    view = finder.findRequiredView(source, R.id.hp_iv_no_message, "field 'hpIvNoMessage'");
    target.hpIvNoMessage = finder.castView(view, R.id.hp_iv_no_message, "field 'hpIvNoMessage'");
  }

  @Override
  public void unbind(T target) {
    target.publishHerselfList = null;
    target.publishHerselfRefresh = null;
    target.hpIvNoMessage = null;
  }
}
