/*
 * Finds the follow list, its swipe-refresh layout and the empty-state image by ID and assigns them
 * to the fragment's fields. unbind nulls those fields again when the fragment's view is destroyed.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class HerselfFollowFragment$$ViewBinder<T extends HerselfFollowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the ID is missing, so the
        // layout must hold all three views. castView then gives each view its field's type.
        view = finder.findRequiredView(source, R.id.fragment_herself_follow_list, "field 'fragmentHerselfFollowList'");
        target.fragmentHerselfFollowList = finder.castView(view, R.id.fragment_herself_follow_list, "field 'fragmentHerselfFollowList'");
        view = finder.findRequiredView(source, R.id.fragment_herself_follow_refresh, "field 'fragmentHerselfFollowRefresh'");
        target.fragmentHerselfFollowRefresh = finder.castView(view, R.id.fragment_herself_follow_refresh, "field 'fragmentHerselfFollowRefresh'");
        view = finder.findRequiredView(source, R.id.ha_iv_no_message, "field 'haIvNoMessage'");
        target.haIvNoMessage = finder.castView(view, R.id.ha_iv_no_message, "field 'haIvNoMessage'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroyView lands here. The fields stay null until the view is
        // bound again.
        target.fragmentHerselfFollowList = null;
        target.fragmentHerselfFollowRefresh = null;
        target.haIvNoMessage = null;
    }
}
