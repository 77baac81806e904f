/*
 * Connects HomeFragment's search bar, tag cloud, keyword refresh icon and web icon to its fields
 * by id, casting each view to the field's type. Three of these views also get a click listener
 * that forwards to the fragment's single onClick, which switches on the view id; the tag cloud
 * gets none. unbind clears the four fields but leaves the listeners on the views.
 */
package com.obmelio.educationbox.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.obmelio.educationbox.R;

public class HomeFragment$$ViewBinder<T extends com.obmelio.educationbox.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_ll_input, "field 'homeLlInput' and method 'onClick'");
    target.homeLlInput = finder.castView(view, R.id.home_ll_input, "field 'homeLlInput'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // does not start two activities or two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_view, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tag_view, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.home_iv_keyword_refresh, "field 'homeIvKeywordRefresh' and method 'onClick'");
    target.homeIvKeywordRefresh = finder.castView(view, R.id.home_iv_keyword_refresh, "field 'homeIvKeywordRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_web, "field 'imWeb' and method 'onClick'");
    target.imWeb = finder.castView(view, R.id.im_web, "field 'imWeb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.homeLlInput = null;
    target.tagView = null;
    target.homeIvKeywordRefresh = null;
    target.imWeb = null;
  }
}
