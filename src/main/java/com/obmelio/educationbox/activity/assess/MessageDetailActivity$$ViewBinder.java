/*
 * Binds the activity's hotMessageList field to the required hot_message_list view, failing if that
 * view is missing, and clears the field on unbind.
 */
package com.obmelio.educationbox.activity.assess;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error message.
    view = finder.findRequiredView(source, R.id.hot_message_list, "field 'hotMessageList'");
    target.hotMessageList = finder.castView(view, R.id.hot_message_list, "field 'hotMessageList'");
  }

  @Override public void unbind(T target) {
    target.hotMessageList = null;
  }
}
