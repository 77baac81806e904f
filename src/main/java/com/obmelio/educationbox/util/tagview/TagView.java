/*
 * Keeps a list of Tag objects beside one TextView chip per tag, and flows the chips into wrapped
 * rows. addTag builds each chip from the Tag's fields at the time of the call and binds its tap to
 * the index it got when added. removeAllTags clears both the list and the child views. onMeasure
 * and onLayout apply the same wrapping rule over the children, so the measured height covers the
 * rows that are laid out.
 */
package com.obmelio.educationbox.util.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tags out as chips from left to right, starting a new row when the next chip does not fit.
 */
public class TagView extends ViewGroup {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;
    private final int spacing;
    private final int padH, padV;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2.0 the gap is 16 px, horizontal chip padding 20 px and vertical 10
        // px; the int casts drop fractions.
        float d = context.getResources().getDisplayMetrics().density;
        spacing = (int) (8 * d);
        padH = (int) (10 * d);
        padV = (int) (5 * d);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void addTag(final Tag tag) {
        // Taken before the add, so the first tag reports 0; the index is fixed per chip, and only
        // removeAllTags resets the count.
        final int position = tags.size();
        tags.add(tag);
        TextView chip = new TextView(getContext());
        chip.setText(tag.text);
        chip.setTextColor(tag.tagTextColor);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        chip.setSingleLine(true);
        if (tag.background != null) {
            chip.setBackground(tag.background);
        }
        chip.setPadding(padH, padV, padH, padV);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set before or after the tags are
                // added.
                if (listener != null) {
                    listener.onTagClick(tag, position);
                }
            }
        });
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every chip stays in one row; otherwise the
        // content width excludes horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip may be at most the content width (AT_MOST, clamped at 0 if padding exceeds
            // the size), and its height is left free.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0),
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A chip wraps only if it is not first in its row, so a chip wider than the row still
            // gets a row of its own. Example: maxWidth 300, spacing 16, chips 120, 150, 50: x goes
            // 136, then 302, and the third chip wraps since 352 > 300.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x holds a trailing gap after the last chip, which is taken off when recording the
            // widest row.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // An exact width is kept; otherwise the widest row plus padding is offered, capped by an
        // AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Height is the top of the last row plus its tallest chip plus vertical padding; with no
        // children only the padding remains.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the view's own coordinates; x starts at the left padding, so this test
        // matches the one in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Chips are top-aligned within their row; a shorter chip is not centred vertically.
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
