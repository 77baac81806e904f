// Stand-in for the tikt swipe card library, which no registry here serves: only the members this app calls.
package com.tikt.swipecardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards: the adapter's first items, item 0 on top. Dragging the top card sideways past a
 * quarter of the width throws it out to that side; a tap on it reports a click.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    /**
     * Fixed at four in this stub, which ignores its layout attributes; the swipe card library
     * reads this maximum from a max_visible attribute.
     */
    private static final int MAX_VISIBLE = 4;

    public interface onFlingListener {
        /** The top card has left: the adapter should drop its item 0 and notify. */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /** Called after each card leaves, with the number of items left in the adapter. */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** progress: -1 (fully to the left) .. 1 (fully to the right) while dragging. */
        void onScroll(float progress, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private final int touchSlop;
    private float downX, downY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showCards();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showCards() {
        removeAllViews();
        for (int i = Math.min(adapter.getCount(), MAX_VISIBLE) - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            ((LayoutParams) card.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float threshold = Math.max(getWidth() / 4f, touchSlop);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setRotation(dx / threshold * 5);
                if (flingListener != null) {
                    float progress = Math.max(-1f, Math.min(1f, dx / threshold));
                    flingListener.onScroll(progress, progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > threshold) {
                    throwTopCard(dx < 0);
                } else {
                    top.setTranslationX(0);
                    top.setRotation(0);
                    if (Math.abs(dx) <= touchSlop && Math.abs(ev.getY() - downY) <= touchSlop
                            && itemClickListener != null) {
                        itemClickListener.onItemClicked(ev, top, adapter.getItem(0));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                top.setRotation(0);
                return true;
            default:
                return true;
        }
    }

    private void throwTopCard(boolean left) {
        Object item = adapter.getItem(0);
        // This stub drops the card at once and tells the listener in the same call. The swipe card
        // library first animates the card off screen and reports the exit when that animation
        // ends.
        removeView(topCard());
        if (flingListener == null) {
            return;
        }
        if (left) {
            flingListener.onLeftCardExit(item);
        } else {
            flingListener.onRightCardExit(item);
        }
        flingListener.removeFirstObjectInAdapter();
        flingListener.onAdapterAboutToEmpty(adapter.getCount());
    }
}
