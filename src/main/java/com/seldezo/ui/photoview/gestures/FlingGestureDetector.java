/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks on a
 * GestureCallback. ACTION_DOWN obtains a VelocityTracker and records the start point. ACTION_MOVE
 * reports deltas only after movement passes touch slop, then advances the recorded point.
 * ACTION_UP computes velocity and may report a fling; UP and CANCEL both recycle the tracker.
 * setListener must be called before any move or up event, because the callbacks are invoked on
 * listener without a null check, and subclasses change which coordinates are read by overriding
 * getEventX/getEventY.
 */
package com.seldezo.ui.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import logging.AppLog;

/**
 * Detector for fling and drag gestures.
 */
public class FlingGestureDetector implements GestureDetector2 {
    /**
     * Exists only between a DOWN and the following UP or CANCEL; null at other times, so every use
     * checks for null first.
     */
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public float lastX;
    public float lastY;
    public final float touchSlop;
    public final float minFlingVelocity;
    public GestureCallback listener;

    public FlingGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureCallback value) {
        listener = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                } else {
                    AppLog.logInfo("Velocity tracker is null");
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!isDragging) {
                    // Slop is measured from the DOWN point, because lastX/lastY do not move until
                    // dragging starts; with touchSlop 8, dx 6 and dy 6 give about 8.49, so
                    // dragging starts. Once true, it stays true until the next DOWN.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // The first reported delta includes the whole distance covered while inside
                    // the slop.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging && velocityTracker != null) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);

                    // Velocity in pixels per second
                    velocityTracker.addMovement(event);
                    // A units value of 1000 gives velocities in pixels per second, the same units
                    // as the scaled minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Either axis alone reaching the minimum is enough; the start point is the
                        // lift position, and both velocities are passed negated.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    // Cleared after recycling so later events skip the pooled tracker.
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Every event is reported as consumed, whatever the action.
        return true;
    }

    @Override
    public boolean isDragging() {
        return isDragging;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    /**
     * Subclasses override this to read a chosen pointer instead of the first one.
     */
    public float getEventX(MotionEvent event) {
        return event.getX();
    }

    public float getEventY(MotionEvent event) {
        return event.getY();
    }
}
