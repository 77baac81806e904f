/*
 * Attaches the three views a MyselfCommentFragment works with, namely its comment list, its
 * pull-to-refresh container and its empty-list image. It looks each one up by id in the source and
 * casts it to the type of the field, and unbind clears those fields again.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class MyselfCommentFragment$$ViewBinder<T extends MyselfCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the target field, so a failed lookup or cast can report which
   * field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_myself_list, "field 'commentMyselfList'");
    target.commentMyselfList = finder.castView(view, R.id.comment_myself_list, "field 'commentMyselfList'");
    view = finder.findRequiredView(source, R.id.comment_myself_refresh, "field 'commentMyselfRefresh'");
    target.commentMyselfRefresh = finder.castView(view, R.id.comment_myself_refresh, "field 'commentMyselfRefresh'");
    view = finder.findRequiredView(source, R.id.mc_iv_no_message, "field 'mcIvNoMessage'");
    target.mcIvNoMessage = finder.castView(view, R.id.mc_iv_no_message, "field 'mcIvNoMessage'");
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView, so it stops holding views
   * from a destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.commentMyselfList = null;
    target.commentMyselfRefresh = null;
    target.mcIvNoMessage = null;
  }
}
