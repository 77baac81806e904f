/*
 * Binds the fragment's list, its swipe-refresh container and its empty-state image to their layout
 * views, and clears those references again on unbind.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class HerselfCommentFragment$$ViewBinder<T extends HerselfCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found by id and then cast to the field's type. findRequiredView fails, naming
    // the quoted field, when the id is absent from the source view.
    view = finder.findRequiredView(source, R.id.comment_herself_list, "field 'commentHerselfList'");
    target.commentHerselfList = finder.castView(view, R.id.comment_herself_list, "field 'commentHerselfList'");
    view = finder.findRequiredView(source, R.id.comment_herself_refresh, "field 'commentHerselfRefresh'");
    target.commentHerselfRefresh = finder.castView(view, R.id.comment_herself_refresh, "field 'commentHerselfRefresh'");
    view = finder.findRequiredView(source, R.id.hc_iv_no_message, "field 'hcIvNoMessage'");
    target.hcIvNoMessage = finder.castView(view, R.id.hc_iv_no_message, "field 'hcIvNoMessage'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, commentHerselfRefresh is null. The fragment's network callbacks check for this
    // case before touching it.
    target.commentHerselfList = null;
    target.commentHerselfRefresh = null;
    target.hcIvNoMessage = null;
  }
}
