/*
 * Wires LoginActivity's four view fields to their layout views and routes clicks on the code and
 * login buttons to its onClick(View). bind looks each id up in source, fails with the quoted
 * description if a view is absent or of the wrong type, and stores it on target; unbind clears the
 * same fields.
 */
package com.obmelio.educationbox.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class LoginActivity$$ViewBinder<T extends com.obmelio.educationbox.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_loginActivity_phoneNumber, "field 'idLoginActivityPhoneNumber'");
    target.idLoginActivityPhoneNumber = finder.castView(view, R.id.id_loginActivity_phoneNumber, "field 'idLoginActivityPhoneNumber'");
    view = finder.findRequiredView(source, R.id.id_loginActivity_code, "field 'idLoginActivityCode'");
    target.idLoginActivityCode = finder.castView(view, R.id.id_loginActivity_code, "field 'idLoginActivityCode'");
    view = finder.findRequiredView(source, R.id.id_loginActivity_codeBtn, "field 'idLoginActivityCodeBtn' and method 'onClick'");
    target.idLoginActivityCodeBtn = finder.castView(view, R.id.id_loginActivity_codeBtn, "field 'idLoginActivityCodeBtn'");
    // The listener passes the clicked view on, so LoginActivity.onClick tells the two buttons
    // apart by id; the debouncing base ignores taps fired in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_loginActivity_loginBtn, "field 'idLoginActivityLoginBtn' and method 'onClick'");
    target.idLoginActivityLoginBtn = finder.castView(view, R.id.id_loginActivity_loginBtn, "field 'idLoginActivityLoginBtn'");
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
   * Only the four fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.idLoginActivityPhoneNumber = null;
    target.idLoginActivityCode = null;
    target.idLoginActivityCodeBtn = null;
    target.idLoginActivityLoginBtn = null;
  }
}
