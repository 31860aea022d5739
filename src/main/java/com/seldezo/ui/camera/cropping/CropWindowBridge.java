/*
 * Adapts CropImageView to CropWindowProvider and to crop window change events. It forwards changes
 * to the view and reports the overlay's window as an int Rect.
 */
package com.seldezo.ui.camera.cropping;

import android.graphics.Rect;
import android.graphics.RectF;

public final class CropWindowBridge implements CropWindowProvider, CropOverlayView.CropWindowChangeListener {
    @Override
    public void onCropWindowChanged(boolean inProgress) {
        // Reading the static field forces class initialization.
        int classInit = CropImageView.classInit;
        this.view.handleCropWindowChanged(inProgress);
    }

    @Override
    public Rect getCropWindowRect() {
        RectF rect = this.view.overlayView.getCropWindowRect();
        // Each float is truncated toward zero, so 10.7 becomes 10.
        return new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
    }

    public final CropImageView view;

    public CropWindowBridge(CropImageView view) {
        this.view = view;
    }
}
