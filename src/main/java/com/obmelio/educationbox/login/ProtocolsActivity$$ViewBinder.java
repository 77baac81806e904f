/*
 * Attaches ProtocolsActivity's title, back button, header and WebView fields to their layout
 * views, failing with the quoted description if any is missing or of the wrong type. Only the back
 * button gets a listener, which calls the no-argument onClick and so closes the screen; unbind
 * nulls the four fields.
 */
package com.obmelio.educationbox.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class ProtocolsActivity$$ViewBinder<T extends com.obmelio.educationbox.login.ProtocolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_title, "field 'xieyiActionbarTitle'");
    target.xieyiActionbarTitle = finder.castView(view, R.id.xieyi_actionbar_title, "field 'xieyiActionbarTitle'");
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_btn_back, "field 'xieyiActionbarBtnBack' and method 'onClick'");
    target.xieyiActionbarBtnBack = finder.castView(view, R.id.xieyi_actionbar_btn_back, "field 'xieyiActionbarBtnBack'");
    // The clicked view is not passed on, because the target's onClick takes no arguments; the
    // debouncing base ignores rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi_actionbar_head, "field 'xieyiActionbarHead'");
    target.xieyiActionbarHead = finder.castView(view, R.id.xieyi_actionbar_head, "field 'xieyiActionbarHead'");
    view = finder.findRequiredView(source, R.id.id_ProtocolsActivity_webview, "field 'idProtocolsActivityWebview'");
    target.idProtocolsActivityWebview = finder.castView(view, R.id.id_ProtocolsActivity_webview, "field 'idProtocolsActivityWebview'");
  }

  @Override public void unbind(T target) {
    target.xieyiActionbarTitle = null;
    target.xieyiActionbarBtnBack = null;
    target.xieyiActionbarHead = null;
    target.idProtocolsActivityWebview = null;
  }
}
