/*
 * Fling task for the crop view. Its fling ignores the start and velocity arguments and only
 * records where the image now sits, as the negated origin of the display rect.
 */
package com.seldezo.ui.camera.cropping;

import android.content.Context;
import android.graphics.RectF;

import com.seldezo.ui.photoview.FlingTask;
import com.seldezo.ui.photoview.PhotoViewController;

public final class CropFlingListener extends FlingTask {
    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY) {
        PhotoViewController provider = (CropImageMatrix)this.controllerRef.get();
        if (provider != null) {
            RectF display = provider.getDisplayRect();
            if (display != null) {
                // A display left of -120 gives currentX 120. If the controller or its display rect
                // is null, the position stays unchanged.
                int x = Math.round(-display.left);
                int y = Math.round(-display.top);
                this.currentX = x;
                this.currentY = y;
            }
        }
    }

    public CropFlingListener(Context context, PhotoViewController controller) {
        super(context, controller);
    }
}
