/*
 * Calls the capture activity's setupCropOverlay on every global layout pass. A registered listener
 * stays until it is removed, so it also runs on each later layout.
 */
package app.camera2;

import android.view.ViewTreeObserver;

import com.seldezo.ui.camera.CameraCaptureActivity;

import java.util.HashSet;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public LayoutListener(CameraCaptureActivity activity) {
        this.activity = activity;
    }

    public final CameraCaptureActivity activity;

    @Override
    public final void onGlobalLayout() {
        CameraCaptureActivity activity;
        HashSet set;
        set = CameraCaptureActivity.pendingInstanceIds;
        activity = this.activity;
        activity.setupCropOverlay();
    }
}
