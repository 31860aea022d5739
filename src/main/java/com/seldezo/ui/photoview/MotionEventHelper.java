package com.seldezo.ui.photoview;

import android.view.MotionEvent;

/**
 * Helpers for reading multi-touch motion events.
 */
public final class MotionEventHelper {
    private MotionEventHelper() {
    }

    /**
     * The index of the pointer that a pointer down or up action is about, as packed into the
     * action's upper bits.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
