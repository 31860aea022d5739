/*
 * Maps each raw orientation reading onto one of four rotations kept in the activity's
 * currentRotation. It calls rotateIndicators with 200 when the rotation moves to a new value or
 * the reading is unknown.
 */
package app.camera2;

import android.view.OrientationEventListener;

import com.seldezo.ui.camera.CameraCaptureActivity;

/**
 * Device orientation listener for {@link CameraCaptureActivity}.
 */
public final class OrientationHandler extends OrientationEventListener {
    public final CameraCaptureActivity activity;

    public OrientationHandler(CameraCaptureActivity activity, CameraCaptureActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        CameraCaptureActivity activity;
        activity = this.activity;
        // On a naturally landscape device, the upright band near 0 degrees maps to 90 instead of
        // 0, and every other band shifts by 90 to match.
        if (activity.naturallyLandscape) {
            // The near-upright band (below 35 or above 325) reaches this branch only when the
            // rotation is already 90, and then nothing below matches, so there is no repeat
            // animation. -1, ORIENTATION_UNKNOWN, is let in so that it resets to 0.
            if ((orientation >= 35 && orientation <= 325) || activity.currentRotation == 90 || orientation == -1) {
                // Bands are 70 degrees wide, with 20-degree gaps between them; a reading in a gap,
                // such as 135, leaves the rotation as it was.
                if (orientation > 145 && orientation < 215 && activity.currentRotation != 270) {
                    activity.currentRotation = 270;
                    activity.rotateIndicators(270, 200);
                } else if ((orientation > 55 && orientation < 125 && activity.currentRotation != 0) || orientation == -1) {
                    activity.currentRotation = 0;
                    activity.rotateIndicators(0, 200);
                } else {
                    if (orientation > 235 && orientation < 305 && activity.currentRotation != 180) {
                        activity.currentRotation = 180;
                        activity.rotateIndicators(180, 200);
                    }
                }
            } else {
                activity.currentRotation = 90;
                activity.rotateIndicators(90, 200);
            }
        } else if ((orientation >= 35 && orientation <= 325) || activity.currentRotation == 0) {
            // An unknown reading always ends at 0: here, or through the final else when the
            // rotation is not 0.
            if (orientation == -1) {
                activity.currentRotation = 0;
                activity.rotateIndicators(0, 200);
            } else if (orientation > 145 && orientation < 215 && activity.currentRotation != 180) {
                activity.currentRotation = 180;
                activity.rotateIndicators(180, 200);
            } else {
                if (orientation > 55 && orientation < 125 && activity.currentRotation != 270) {
                    activity.currentRotation = 270;
                    activity.rotateIndicators(270, 200);
                } else {
                    if (orientation > 235 && orientation < 305 && activity.currentRotation != 90) {
                        activity.currentRotation = 90;
                        activity.rotateIndicators(90, 200);
                    }
                }
            }
        } else {
            activity.currentRotation = 0;
            activity.rotateIndicators(0, 200);
        }
    }
}
