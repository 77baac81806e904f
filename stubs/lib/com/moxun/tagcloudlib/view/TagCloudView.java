// Stand-in for the TagCloud library, which no registry here serves: only the members this app calls.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one child view per item of its TagsAdapter, spread over a disc (a sunflower spiral from
 * the centre outwards, so item 0 sits in the middle). Rebuilt when the adapter's data changes.
 */
public class TagCloudView extends ViewGroup {
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));
    private TagsAdapter adapter;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChanged(new Runnable() {
            @Override
            public void run() {
                showTags();
            }
        });
        showTags();
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w
                : MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // Radius leaves room for the child so it stays inside the view.
            double spread = Math.sqrt((i + 0.5) / n);
            double a = i * GOLDEN_ANGLE;
            int x = cx + (int) (Math.cos(a) * spread * Math.max(0, cx - cw / 2));
            int y = cy + (int) (Math.sin(a) * spread * Math.max(0, cy - ch / 2));
            child.layout(x - cw / 2, y - ch / 2, x - cw / 2 + cw, y - ch / 2 + ch);
        }
    }
}
