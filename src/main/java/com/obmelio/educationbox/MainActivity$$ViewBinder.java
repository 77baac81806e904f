/*
 * Connects MainActivity's page container and bottom-bar views to its fields, and sends clicks on
 * the three bottom tabs to its onClick method. bind looks up each view by id, casts it into the
 * matching target field, and gives each of the three tab containers a DebouncingOnClickListener
 * that passes the clicked view to target.onClick. unbind sets the same seven fields back to null.
 * The activity must not read these fields before bind has run or after unbind.
 */
package com.obmelio.educationbox;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    view = finder.findRequiredView(source, R.id.id_bottom_home_img, "field 'idBottomHomeImg'");
    target.idBottomHomeImg = finder.castView(view, R.id.id_bottom_home_img, "field 'idBottomHomeImg'");
    view = finder.findRequiredView(source, R.id.id_bottom_home, "field 'idBottomHome' and method 'onClick'");
    target.idBottomHome = finder.castView(view, R.id.id_bottom_home, "field 'idBottomHome'");
    // The debouncing listener ignores repeated taps that come in quick succession. All three tabs
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_bottom_release_img, "field 'idBottomReleaseImg'");
    target.idBottomReleaseImg = finder.castView(view, R.id.id_bottom_release_img, "field 'idBottomReleaseImg'");
    view = finder.findRequiredView(source, R.id.id_bottom_release, "field 'idBottomRelease' and method 'onClick'");
    target.idBottomRelease = finder.castView(view, R.id.id_bottom_release, "field 'idBottomRelease'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_bottom_myself_img, "field 'idBottomMyselfImg'");
    target.idBottomMyselfImg = finder.castView(view, R.id.id_bottom_myself_img, "field 'idBottomMyselfImg'");
    view = finder.findRequiredView(source, R.id.id_bottom_myself, "field 'idBottomMyself' and method 'onClick'");
    target.idBottomMyself = finder.castView(view, R.id.id_bottom_myself, "field 'idBottomMyself'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.homeViewpager = null;
    target.idBottomHomeImg = null;
    target.idBottomHome = null;
    target.idBottomReleaseImg = null;
    target.idBottomRelease = null;
    target.idBottomMyselfImg = null;
    target.idBottomMyself = null;
  }
}
