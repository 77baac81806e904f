/*
 * Connects an AssessActivity to its layout. bind finds the commit button and the text box by
 * resource id and stores them in the activity's fields. It also sends debounced clicks on the
 * commit button to the activity's onClick. unbind clears both fields.
 */
package com.obmelio.educationbox.activity.assess;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class AssessActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.assess.AssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method so a failed lookup of a required view can say
    // which one was missing.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ed_assess_content, "field 'edAssessContent'");
    target.edAssessContent = finder.castView(view, R.id.ed_assess_content, "field 'edAssessContent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity's view fields are null and must not be used.
    target.tvCommit = null;
    target.edAssessContent = null;
  }
}
