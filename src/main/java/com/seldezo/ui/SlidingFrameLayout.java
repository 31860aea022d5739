/*
 * A frame layout that slides a chosen child in or out with a translate animation while it switches
 * the child's visibility. An external touch listener can also take touch events before normal
 * dispatch. animateChildVisibility reads duration and hideMode each time it runs, so the setters
 * only affect later animations.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlidingFrameLayout extends FrameLayoutEx {
    public int duration = 100;
    /**
     * When true, hidden children become GONE and give up their layout space. When false, they
     * become INVISIBLE and keep it.
     */
    public boolean hideMode;
    public View.OnTouchListener dispatchTouchListener;

    public SlidingFrameLayout(Context context) {
        this(context, null);
    }

    public SlidingFrameLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public void setHideMode(boolean value) {
        hideMode = value;
    }

    public void setDispatchTouchEventListener(View.OnTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    public void setDuration(int duration) {
        // Negative durations are clamped to zero, so the slide finishes at once but still passes
        // through the animation listener.
        this.duration = duration < 0 ? 0 : duration;
    }

    /**
     * Starts animating the view and switching its visibility. Without a known animation
     * direction, happens instantly.
     * @param index The index of the view to animate.
     * @param show True to show the view, false to hide.
     * @param ani Animation direction.
     * @param listener Optional listener to execute the code on finish.
     */
    public final void animateChildVisibility(int index, boolean show, int ani, final Runnable listener) {
        if ((index < 0) || (index >= getChildCount())) {
            return;
        }
        View v = getChildAt(index);
        if (v == null) {
            return;
        }
        boolean isVisible = v.getVisibility() == View.VISIBLE;
        // INVISIBLE and GONE both count as hidden. If the child already matches the request, the
        // method returns without running the listener.
        if (isVisible == show) {
            return;
        }

        Animation a = null;
        // Offsets are fractions of the child's own size. Case 1 slides the child from the left (X
        // goes from -1 to 0 when showing), 2 from the top, 3 from the right and 4 from the bottom.
        // Hiding reverses the path; for example, case 3 moves X from 0 to 1. Any other result
        // leaves a null, so the change happens instantly.
        switch (com.airbnb.lottie.d0_2.a(ani)) {
            case 1:
                a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, show ? -1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : -1,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                break;
            case 2:
                a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, show ? -1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : -1);
                break;
            case 3:
                a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF,
                        show ? 0 : 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                break;
            case 4:
                a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
                break;
        }

        if (a != null) {
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(duration);
            // Fill-after is off, so when the slide ends the child is drawn at its real position
            // and visibility.
            a.setFillAfter(false);
            if (listener != null) {
                a.setAnimationListener(new StickyHeaderAnimationListener(listener, 2));
            }
        }
        // The animation is attached before the visibility change so that the change plays it. A
        // null clears any animation the child already had.
        v.setAnimation(a);
        v.setVisibility(show ? View.VISIBLE : (hideMode ? View.GONE : View.INVISIBLE));

        // Without an animation the listener runs right after the visibility change, so callers
        // still get their callback.
        if ((a == null) && (listener != null)) {
            listener.run();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The external listener sees each event first. If it returns true, the event is consumed
        // and children never receive it.
        if ((dispatchTouchListener != null) && dispatchTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener on detach means the layout no longer holds a reference to it.
        dispatchTouchListener = null;
    }
}
