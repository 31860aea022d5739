/*
 * Contract for a detector that consumes touch events, reports drag and scale state, and forwards
 * results to a callback.
 */
package com.seldezo.ui.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector2 {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setListener(GestureCallback listener);
}
