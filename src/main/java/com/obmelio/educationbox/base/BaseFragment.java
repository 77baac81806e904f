package com.obmelio.educationbox.base;

import android.content.Intent;
import android.view.View;

import com.obmelio.educationbox.R;

/**
 * BaseAppFragment for the main tabs, whose layout comes from setContentLayoutID().
 */
public abstract class BaseFragment extends BaseAppFragment {
    protected abstract int setContentLayoutID();

    @Override
    protected int layoutId() {
        return setContentLayoutID();
    }

    /**
     * Colours the bar that fills the status bar's place.
     */
    protected void setFillingBg(int colorId) {
        View filling = getView().findViewById(R.id.layout_ll_filling);
        filling.setBackgroundResource(colorId);
    }

    protected void JumpActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
