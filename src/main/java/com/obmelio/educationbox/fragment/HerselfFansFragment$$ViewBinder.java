/*
 * Finds the fans list, its swipe-refresh layout and the empty-state image in the fragment's view
 * by ID and stores them in the fragment's fields. unbind clears the same fields, so the fragment
 * keeps no views after its view is gone.
 */
package com.obmelio.educationbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obmelio.educationbox.R;

public class HerselfFansFragment$$ViewBinder<T extends HerselfFansFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the ID is absent, so all
        // three views must exist in the layout. castView then converts each view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.fragment_herself_fans_list, "field 'fragmentHerselfFansList'");
        target.fragmentHerselfFansList = finder.castView(view, R.id.fragment_herself_fans_list, "field 'fragmentHerselfFansList'");
        view = finder.findRequiredView(source, R.id.fragment_herself_fans_refresh, "field 'fragmentHerselfFansRefresh'");
        target.fragmentHerselfFansRefresh = finder.castView(view, R.id.fragment_herself_fans_refresh, "field 'fragmentHerselfFansRefresh'");
        view = finder.findRequiredView(source, R.id.hf_iv_no_message, "field 'hfIvNoMessage'");
        target.hfIvNoMessage = finder.castView(view, R.id.hf_iv_no_message, "field 'hfIvNoMessage'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroyView reaches this method. After it, the fields read null
        // until the next bind.
        target.fragmentHerselfFansList = null;
        target.fragmentHerselfFansRefresh = null;
        target.hfIvNoMessage = null;
    }
}
