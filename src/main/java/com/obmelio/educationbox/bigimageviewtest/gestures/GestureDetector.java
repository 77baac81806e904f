/*
 * Touch-event contract for a gesture detector that reports drags, flings and scaling to one
 * listener.
 */
package com.obmelio.educationbox.bigimageviewtest.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
