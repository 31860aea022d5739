/*
 * Builds the app's gesture detector, always a ScalingGestureDetector, and attaches the given
 * callback before returning it.
 */
package com.seldezo.ui.photoview.gestures;

import android.content.Context;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(final Context context, GestureCallback listener) {
        GestureDetector2 result = new ScalingGestureDetector(context);
        result.setListener(listener);
        return result;
    }
}
