package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link ViewPagerVertical} extended with events for touch and scroll interception.
 */
public class ViewPagerVerticalEx extends ViewPagerVertical {
    /**
     * This interface defines callbacks designed to be used for intercepting touches, before the pager receives them and handles.
     */
    public static interface Events {
        /**
         * Executed on touch, before anything else.
         *
         * @param event The underlying touch event.
         * @return \c true to absorb the event, \c false to send the event to the pager.
         */
        public boolean interceptTouch(MotionEvent event);

        /**
         * Executed during scroll.
         *
         * @param pager The sender.
         * @param v The view that is checked for scroll.
         * @return \c false to check child views, \c true to prevent scroll.
         */
        public boolean interceptScroll(@NonNull ViewPagerVerticalEx pager, @NonNull View v);
    }

    /**
     * Each override below copies this field into a local first, so a change between the null check
     * and the call cannot cause a NullPointerException.
     */
    public Events events;

    /**
     * Creates new instance of {@link ViewPagerVerticalEx} within the provided context.
     *
     * @param context The context where the view is located at.
     */
    public ViewPagerVerticalEx(@NonNull Context context) {
        super(context);
    }

    /**
     * Creates new instance of {@link ViewPagerVerticalEx} within the provided context with the specified attribute set.
     *
     * @param context The context where the view is located at.
     * @param attrs The attributes of the XML layout element that was used to inflate the view.
     */
    public ViewPagerVerticalEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A true from interceptScroll returns true at once and skips the base check of v; false falls
     * through to it.
     */
    @Override
    public final boolean canScrollHorizontallyChild(View v, boolean checkV, int dx, int x, int y) {
        final Events events = this.events;

        if (null != events) {
            if (events.interceptScroll(this, v)) return true;
        }

        return super.canScrollHorizontallyChild(v, checkV, dx, x, y);
    }

    /**
     * Same rule as canScroll: true from interceptScroll short-circuits, false falls back to the
     * base check.
     */
    @Override
    public final boolean canScrollVerticallyChild(View v, boolean checkV, int dx, int x, int y) {
        final Events events = this.events;

        if (null != events) {
            if (events.interceptScroll(this, v)) return true;
        }

        return super.canScrollVerticallyChild(v, checkV, dx, x, y);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        final Events events = this.events;

        if (null != events) {
            // An absorbed event returns true and never reaches the pager; this applies only to
            // this event.
            if (events.interceptTouch(event)) return true;
        }

        // Anything thrown by the pager's own dispatch is swallowed, and the event is reported as
        // not handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Throwable ex) {
            return false;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final PagerAdapter2 adapter = this.getAdapter();
        if (null != adapter) {
            int lim = this.getOffscreenPageLimit();
            int sel = this.getCurrentItem();
            int max = adapter.getCount();
            // The window is the current item plus or minus the limit, clipped to the adapter
            // count. For example, with sel 5, lim 2 and count 10, the range is 3 up to but not
            // including 8.
            int from = sel - lim;
            if (from < 0) from = 0;
            int to = sel + lim;
            if (to < max) max = to + 1;

            // The offscreen range is walked without updating any page.
            for (; from < max; from++) {
            }
        }
    }

    /**
     * Sets the callbacks to handle interception events.
     *
     * @param events An object that implements {@link Events} interface or \c null, if there should be no handling.
     */
    public void setEvents(@Nullable Events events) {
        // Passing null turns off all interception.
        this.events = events;
    }
}
