/*
 * Receives each face-detection result from the camera and updates the capture activity's face
 * indicator on every callback.
 */
package app.camera2;

import android.hardware.Camera;

import com.seldezo.ui.camera.CameraCaptureActivity;

/**
 * Shows the face indicator for detected faces unless a profile picture is being taken.
 */
public final class CameraFaceListener implements Camera.FaceDetectionListener {
    public final CameraCaptureActivity activity;

    public CameraFaceListener(CameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFaceDetection(Camera.Face[] faces, Camera camera) {
        CameraCaptureActivity activity = this.activity;
        // The faces are handed over before the visibility check, even when the array is empty.
        activity.faceIndicator.setFaces(faces);
        if (faces.length != 0 && !activity.profilePicture) {
            // 0 is View.VISIBLE; 4 is View.INVISIBLE, which hides the indicator but keeps its
            // layout space.
            activity.faceIndicator.setVisibility(0);
        } else {
            activity.faceIndicator.setVisibility(4);
        }
    }
}
