/*
 * Keeps one boolean, opened, that decides both the track colour and the knob's side in onDraw.
 * Every touch event is consumed, and the release calls performClick. With no listener,
 * performClick flips the state at once; with one, it only reports which way the user asked to go.
 * setOpened and toggleSwitch both store the value and redraw.
 */
package com.obmelio.educationbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap does not change the state by
 * itself: it asks the listener (toggleToOn when off, toggleToOff when on), and the listener commits
 * the change with toggleSwitch. setOpened sets the state without asking anyone.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts. Returning true for every event makes this view receive
        // ACTION_UP, even if the finger has moved outside it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick still runs any plain OnClickListener and sends the accessibility
        // click event before the state logic.
        super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp (100 by 60 px at density 2.0) unless the parent's spec fixes or
        // caps the size.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track's ends are semicircles when the width
        // is at least the height.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre sits one radius in from the left when off and from the right when on.
        // Its radius is 2 dp less than half the height, leaving a ring of track colour; 60 px high
        // at density 2.0 gives a 26 px knob.
        canvas.drawCircle(opened ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
