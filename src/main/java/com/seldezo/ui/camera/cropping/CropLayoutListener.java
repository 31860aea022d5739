/*
 * One-shot layout listener that caps the crop image view's maximum width and height at the
 * measured size of a given view.
 */
package com.seldezo.ui.camera.cropping;

import android.view.View;
import android.view.ViewTreeObserver;

public final class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        this.activity.cropImageView.setMaxHeight(this.view.getHeight());
        this.activity.cropImageView.setMaxWidth(this.view.getWidth());
        // Removing itself after the first layout pass stops later layouts from resetting the caps.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public CropLayoutListener(CameraCropActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public final CameraCropActivity activity;
    public final View view;
}
