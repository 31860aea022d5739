/*
 * Runs one of two UI actions on the capture activity, chosen by mode. Mode 0 hides the touch
 * indicator, but only while uiHandler is set. Any other mode performs the capture screen setup,
 * and only while the activity reports it is active.
 */
package app.camera2;

import android.hardware.Camera;
import android.view.View;

import com.seldezo.ui.camera.CameraCaptureActivity;

import java.util.HashSet;

/**
 * Runnable that, by {@code mode}, hides the touch indicator or sets up the capture screen.
 */
public final class CameraUiUpdater implements Runnable {
    public final int mode;
    public final CameraCaptureActivity activity;

    public CameraUiUpdater(CameraCaptureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraCaptureActivity activity;
        activity = this.activity;
        switch (this.mode) {
            case 0:
                if (activity.uiHandler != null) {
                    activity.touchIndicator.setVisibility(4);
                }
                break;
            default:
                HashSet set = CameraCaptureActivity.pendingInstanceIds;
                if (activity.isActive()) {
                    activity.ensureCameraSurface();
                    activity.initCamera();
                    activity.buttonsLayout.setVisibility(0);
                    if (activity.profilePicture) {
                        activity.setupCropOverlay();
                    } else {
                        // 8 is View.GONE, so the crop view also gives up its layout space, unlike
                        // the INVISIBLE (4) used for the other views here.
                        activity.cropView.setVisibility(8);
                    }
                    activity.flashAvailable = true;
                    activity.updateButtonIcons();
                    activity.rotateIndicators(activity.currentRotation, 0);
                    activity.blackImageView.setVisibility(4);
                    activity.flipButton.setVisibility(4);
                    // The flip button, hidden just above, returns only when profileOnly is false
                    // and the device reports at least two cameras. The indicators are then rotated
                    // again after the button appears.
                    if (!activity.profileOnly && Camera.getNumberOfCameras() >= 2) {
                        activity.flipButton.setVisibility(0);
                        activity.rotateIndicators(activity.currentRotation, 0);
                    }
                    activity.updateFlashButton();
                    View view = activity.getPreviewSurface();
                    // getPreviewSurface may return null; the surface is shown last, after every
                    // control has been set.
                    if (view != null) {
                        view.setVisibility(0);
                    }
                }
                break;
        }
    }
}
