package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers of the inset listeners.
 */
public final class w0_2 {
    private w0_2() {
    }

    /** Whether the view is laid out right to left. */
    public static boolean f(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
