/*
 * Connects WatchMsgActivity's view fields and click handling to its inflated layout. bind looks up
 * five views by id, casts each into the matching activity field, and attaches debouncing click
 * listeners to the back, edit and watch views. unbind clears those five fields again.
 */
package com.obmelio.educationbox.watchmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;
import com.tikt.swipecardview.SwipeFlingAdapterView;

public class WatchMsgActivity$$ViewBinder<T extends WatchMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so a renamed id shows up as soon as bind runs.
    view = finder.findRequiredView(source, R.id.id_watchMsgActivity_swipe_view, "field 'idWatchMsgActivitySwipeView'");
    target.idWatchMsgActivitySwipeView = finder.castView(view, R.id.id_watchMsgActivity_swipe_view, "field 'idWatchMsgActivitySwipeView'");
    view = finder.findRequiredView(source, R.id.id_watchMsgActivity_back, "field 'idWatchMsgActivityBack' and method 'onClick'");
    target.idWatchMsgActivityBack = finder.castView(view, R.id.id_watchMsgActivity_back, "field 'idWatchMsgActivityBack'");
    // The debouncing listener drops extra clicks that arrive in the same frame, so a double tap
    // runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All three clickable views share the activity's single onClick, which decides what to
          // do from the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_watchMsgActivity_edit, "field 'idWatchMsgActivityEdit' and method 'onClick'");
    target.idWatchMsgActivityEdit = finder.castView(view, R.id.id_watchMsgActivity_edit, "field 'idWatchMsgActivityEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_watchMsgActivity_watch_num, "field 'idWatchMsgActivityWatchNum'");
    target.idWatchMsgActivityWatchNum = finder.castView(view, R.id.id_watchMsgActivity_watch_num, "field 'idWatchMsgActivityWatchNum'");
    view = finder.findRequiredView(source, R.id.id_watchMsgActivity_watch, "field 'idWatchMsgActivityWatch' and method 'onClick'");
    target.idWatchMsgActivityWatch = finder.castView(view, R.id.id_watchMsgActivity_watch, "field 'idWatchMsgActivityWatch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.idWatchMsgActivitySwipeView = null;
    target.idWatchMsgActivityBack = null;
    target.idWatchMsgActivityEdit = null;
    target.idWatchMsgActivityWatchNum = null;
    target.idWatchMsgActivityWatch = null;
  }
}
