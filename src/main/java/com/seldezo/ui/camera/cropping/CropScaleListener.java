/*
 * Pinch listener with two uses, chosen by mode: it reshapes a CropOverlayView's crop window around
 * the pinch, or it turns the pinch into a zoom direction for CameraCaptureActivity. target must be
 * the matching type, or the cast fails.
 */
package com.seldezo.ui.camera.cropping;

import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;

import com.seldezo.ui.camera.CameraCaptureActivity;

public final class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    // 0 resizes the crop overlay; any other value zooms the camera capture.
    public final int mode;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch(this.mode) {
            case 0:
                CropOverlayView overlay = (CropOverlayView)this.target;
                RectF rect = overlay.cropWindowBounds.getRect();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                float adjSpanY = detector.getCurrentSpanY() / 2.0F;
                float adjSpanX = detector.getCurrentSpanX() / 2.0F;
                // The rectangle is centred on the focus with the current spans: focus (300, 400)
                // and spans of 200 by 100 give left 200, top 350, right 400 and bottom 450.
                float top = focusY - adjSpanY;
                float left = focusX - adjSpanX;
                float right = focusX + adjSpanX;
                float bottom = focusY + adjSpanY;
                if (left < right && top <= bottom && left >= 0.0F) {
                    CropWindowBounds bounds = overlay.cropWindowBounds;
                    // The rectangle is applied only if it stays inside the bounds, each capped by
                    // the smaller of the view maximum and the result maximum divided by the scale
                    // factor; otherwise the window is left as it was.
                    if (right <= Math.min(bounds.maxWidth, bounds.maxResultWidth / bounds.scaleFactorWidth) && top >= 0.0F && bottom <= Math.min(bounds.maxHeight, bounds.maxResultHeight / bounds.scaleFactorHeight)) {
                        rect.set(left, top, right, bottom);
                        bounds.rect.set(rect);
                        overlay.invalidate();
                    }
                }
                break;
            default:
                // Truncation turns any factor below 1 into 0, and any factor from 1 up to but not
                // including 2 into 1.
                int zoomDirection = (int)detector.getScaleFactor();
                CameraCaptureActivity activity = (CameraCaptureActivity)this.target;
                activity.setZoomDirection(zoomDirection);
                activity.applyZoom();
        }

        // Returning true makes the detector measure the next factor from this event.
        return true;
    }

    public final KeyEvent.Callback target;

    public CropScaleListener(KeyEvent.Callback target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
