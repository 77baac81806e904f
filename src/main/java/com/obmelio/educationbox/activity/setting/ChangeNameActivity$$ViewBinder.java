/*
 * Fills the four view fields of the change-name screen from the source by id, failing with the
 * quoted description if one is missing from the layout, and clears them again in unbind. The back
 * and save buttons get debouncing click listeners that both call the activity's onClick, which
 * branches on the view id. The text field and the root layout are bound only as fields.
 */
package com.obmelio.educationbox.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class ChangeNameActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.setting.ChangeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_name_btn_back, "field 'changeNameBtnBack' and method 'onClick'");
    target.changeNameBtnBack = finder.castView(view, R.id.change_name_btn_back, "field 'changeNameBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save goes through the same debouncing, so a tap right after another is dropped before it can
    // start a second rename request.
    view = finder.findRequiredView(source, R.id.change_name_btn_save, "field 'changeNameBtnSave' and method 'onClick'");
    target.changeNameBtnSave = finder.castView(view, R.id.change_name_btn_save, "field 'changeNameBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_name_et, "field 'changeNameEt'");
    target.changeNameEt = finder.castView(view, R.id.change_name_et, "field 'changeNameEt'");
    view = finder.findRequiredView(source, R.id.activity_change_name, "field 'activityChangeName'");
    target.activityChangeName = finder.castView(view, R.id.activity_change_name, "field 'activityChangeName'");
  }

  @Override
  public void unbind(T target) {
    target.changeNameBtnBack = null;
    target.changeNameBtnSave = null;
    target.changeNameEt = null;
    target.activityChangeName = null;
  }
}
