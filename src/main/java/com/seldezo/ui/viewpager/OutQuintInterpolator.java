package com.seldezo.ui.viewpager;

import android.view.animation.Interpolator;

/**
 * A representation of \c out-quintic easing function.
 */
public final class OutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        --t;
        // This is (t - 1)^5 + 1. It gives 0 at t 0 and 1 at t 1, and t 0.5 gives 0.96875.
        return t * t * t * t * t + 1f;
    }
}
