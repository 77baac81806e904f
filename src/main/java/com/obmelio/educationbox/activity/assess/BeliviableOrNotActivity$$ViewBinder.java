/*
 * Connects the credible-or-not vote screen to its layout. bind finds the up and down icons, labels
 * and containers, plus the count label, and casts each into the matching field of a
 * BeliviableOrNotActivity. Debounced clicks on both containers go to the same onClick(View), which
 * tells them apart by the clicked view's id. unbind nulls all seven fields.
 */
package com.obmelio.educationbox.activity.assess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obmelio.educationbox.R;

public class BeliviableOrNotActivity$$ViewBinder<T extends com.obmelio.educationbox.activity.assess.BeliviableOrNotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_up, "field 'imUp'");
    target.imUp = finder.castView(view, R.id.im_up, "field 'imUp'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    // The up container both fills llUp and gets the click listener, so the whole row reacts to
    // taps, not just the icon.
    view = finder.findRequiredView(source, R.id.ll_up, "field 'llUp' and method 'onClick'");
    target.llUp = finder.castView(view, R.id.ll_up, "field 'llUp'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not send two vote requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped container; passing it on lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_down, "field 'imDown'");
    target.imDown = finder.castView(view, R.id.im_down, "field 'imDown'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tvDown'");
    target.tvDown = finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view = finder.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onClick'");
    target.llDown = finder.castView(view, R.id.ll_down, "field 'llDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The count label has no listener; the activity only shows or hides it and sets its text.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity must not touch its view fields, since every one of them is null.
    target.imUp = null;
    target.tvUp = null;
    target.llUp = null;
    target.imDown = null;
    target.tvDown = null;
    target.llDown = null;
    target.tvNumber = null;
  }
}
