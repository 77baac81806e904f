/*
 * Attaches the three views a MyselfFansFragment works with, namely its fans list, its
 * pull-to-refresh container and its empty-list image. It looks each one up by id in the source and
 * casts it to the type of the field, and unbind sets those fields back to null.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class MyselfFansFragment$$ViewBinder<T extends MyselfFansFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the target field, so a failed lookup or cast can report which
   * field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_myself_fans_list, "field 'fragmentMyselfFansList'");
    target.fragmentMyselfFansList = finder.castView(view, R.id.fragment_myself_fans_list, "field 'fragmentMyselfFansList'");
    view = finder.findRequiredView(source, R.id.fragment_myself_fans_refresh, "field 'fragmentMyselfFansRefresh'");
    target.fragmentMyselfFansRefresh = finder.castView(view, R.id.fragment_myself_fans_refresh, "field 'fragmentMyselfFansRefresh'");
    view = finder.findRequiredView(source, R.id.mf_iv_no_message, "field 'mfIvNoMessage'");
    target.mfIvNoMessage = finder.castView(view, R.id.mf_iv_no_message, "field 'mfIvNoMessage'");
  }

  /**
   * MyselfFansFragment calls this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.fragmentMyselfFansList = null;
    target.fragmentMyselfFansRefresh = null;
    target.mfIvNoMessage = null;
  }
}
