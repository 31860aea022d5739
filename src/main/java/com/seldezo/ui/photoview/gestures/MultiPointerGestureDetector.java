/*
 * Extends the single-pointer detector to multi-touch by following one active pointer id. Before
 * each event is passed to the parent logic, the id is updated on down, up, cancel and pointer-up,
 * and its index is resolved into activePointerIndex. The overridden getters then read coordinates
 * at that index. When the active pointer lifts, another pointer takes over and lastX/lastY move to
 * it, so the next drag delta starts from the new finger.
 */
package com.seldezo.ui.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;

import com.seldezo.ui.photoview.MotionEventHelper;

/**
 * Detector for fling and drag gestures that handles multi-touch.
 */
public class MultiPointerGestureDetector extends FlingGestureDetector {
    public int activePointerIndex;
    /**
     * -1 means no pointer is active.
     */
    public int activePointerId = -1;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so POINTER_UP matches for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventHelper.getPointerIndex(event.getAction()),
                        pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // With no active pointer, id 0 is used. If reading at the resolved index throws, the
        // getters below fall back to the first pointer.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // Swallow the exception.
        }
        // Reached only when the parent throws; the event still counts as consumed.
        return true;
    }

    @Override
    public float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    public float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
