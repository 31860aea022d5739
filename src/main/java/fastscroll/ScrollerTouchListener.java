/*
 * Turns touches on a fast scroller into handle drags. Down and move events set scroller.s, map the
 * touch to a fraction along the track, and pass it to setScrollerPosition and FastScroller.a; up
 * clears scroller.s. When scroller.u is non-null and scroller.t has a behavior, that behavior is
 * told of grab and release.
 */
package fastscroll;

import android.view.MotionEvent;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import handle.PlanLimits;
import ttsActive.ViewProvider;

public final class ScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller fastScroller;

    public ScrollerTouchListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FastScroller scroller = this.fastScroller;
        // Runs on every event, so ancestors stop intercepting the gesture.
        scroller.requestDisallowInterceptTouchEvent(true);
        float position;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scroller.u != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewProvider viewProvider = scroller.t;
                // The behavior must be a PlanLimits, or the cast throws.
                if (viewProvider.getBehavior() != null) ((PlanLimits) viewProvider.getBehavior()).onHandleGrabbed();
            }
            scroller.s = true;
            // Position of the touch along the track, relative to the handle's parent
            if (scroller.c()) {
                int[] coordinates = new int[2];
                coordinates[0] = 0;
                coordinates[1] = (int) scroller.k.getY();
                ((View) scroller.k.getParent()).getLocationInWindow(coordinates);
                // getLocationInWindow has filled coordinates with the parent's window position;
                // rawY 500, parent top 100, scroller height 1100 and handle height 100 give 400 /
                // 1000 = 0.4.
                position = (event.getRawY() - coordinates[1]) / (scroller.getHeight() - scroller.k.getHeight());
            } else {
                int[] coordinates = new int[2];
                coordinates[0] = (int) scroller.k.getX();
                coordinates[1] = 0;
                ((View) scroller.k.getParent()).getLocationInWindow(coordinates);
                position = (event.getRawX() - coordinates[0]) / (scroller.getWidth() - scroller.k.getWidth());
            }
            scroller.setScrollerPosition(position);
            FastScroller.a(scroller, position);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scroller.s = false;
            if (scroller.u != null) {
                ViewProvider viewProvider = scroller.t;
                if (viewProvider.getBehavior() != null) ((PlanLimits) viewProvider.getBehavior()).onHandleReleased();
            }
            return true;
        }
        // Other actions, such as cancel, are not consumed and leave scroller.s unchanged.
        return false;
    }
}
