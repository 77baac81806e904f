/*
 * Wires the follow-list fragment's three view fields to the inflated layout and clears them again.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class MyselfFollowFragment$$ViewBinder<T extends com.obmelio.educationbox.fragment.MyselfFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is missing, so the
    // layout must contain all three views; castView then casts the view to the declared field
    // type.
    view = finder.findRequiredView(source, R.id.fragment_myself_follow_list, "field 'fragmentMyselfFollowList'");
    target.fragmentMyselfFollowList = finder.castView(view, R.id.fragment_myself_follow_list, "field 'fragmentMyselfFollowList'");
    view = finder.findRequiredView(source, R.id.fragment_myself_follow_refresh, "field 'fragmentMyselfFollowRefresh'");
    target.fragmentMyselfFollowRefresh = finder.castView(view, R.id.fragment_myself_follow_refresh, "field 'fragmentMyselfFollowRefresh'");
    view = finder.findRequiredView(source, R.id.ma_iv_no_message, "field 'maIvNoMessage'");
    target.maIvNoMessage = finder.castView(view, R.id.ma_iv_no_message, "field 'maIvNoMessage'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its views when ButterKnife.unbind runs from
    // onDestroyView.
    target.fragmentMyselfFollowList = null;
    target.fragmentMyselfFollowRefresh = null;
    target.maIvNoMessage = null;
  }
}
