/*
 * A ViewFlipper that reports child switches to ListIndexCallbacks before and after the switch.
 * When focusedChildren is set, it also remembers which descendant had focus in each page and
 * restores that focus when the flipper regains focus. IllegalArgumentException from attach or
 * detach is caught, and detach clears the remembered focus.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.annotations.Nullable2;

public class ViewFlipper extends android.widget.ViewFlipper {
    public ViewFlipper(Context context) {
        super(context);
    }

    public ViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a page view group to its focused child. It is only used when some code assigns it.
     */
    public HashMap focusedChildren;
    public ListIndexCallbacks flipperEvents;

    public void setEvents(@Nullable2 ListIndexCallbacks value) {
        this.flipperEvents = value;
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        int previousChild = getDisplayedChild();
        // The outgoing page's focused child is saved only when the page really changes.
        if ((focusedChildren != null) && (whichChild != previousChild)) {
            View view = getChildAt(getDisplayedChild());
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                focusedChildren.put(viewGroup, viewGroup.getFocusedChild());
            }
        }
        // onIndexSelected and onIndexMoved are called with the old and new index before the
        // switch, even if the switch later fails.
        ListIndexCallbacks se = flipperEvents;
        if (se != null) {
            se.onIndexSelected(previousChild);
            se.onIndexMoved(whichChild);
        }
        try {
            super.setDisplayedChild(whichChild);
        } catch (Throwable ignored) {
            // Errors thrown by the base class are ignored
        }
        // The second pair of callbacks runs only when the base call actually shows the requested
        // child. If an exception was swallowed and the old child is still shown, they are skipped.
        if (getDisplayedChild() == whichChild && se != null) {
            se.onIndexChanged(previousChild);
            se.onIndexRemoved(whichChild);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (IllegalArgumentException ex) {
            // Errors thrown by the base class are ignored
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException ex) {
            // If the base detach fails, flipping is stopped directly.
            stopFlipping();
        }
        if (focusedChildren != null) {
            focusedChildren.clear();
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (focusedChildren != null) {
            boolean result = false;
            // Saved focus is restored only when no previous focus rect is given. If that fails, or
            // there is nothing saved, normal focus search runs.
            if (previouslyFocusedRect == null) {
                View currentChild = getChildAt(getDisplayedChild());
                if (currentChild != null) {
                    View v = (View) focusedChildren.get(currentChild);
                    if (v != null) {
                        result = v.requestFocus();
                    }
                }
            }
            return result || super.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
