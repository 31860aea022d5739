/*
 * Handles preview frames while the camera activity is not finishing. The first frame after
 * released was cleared runs one-time start-up, and every frame is kept as the latest buffer.
 */
package app.camera2;

import android.hardware.Camera;

import com.seldezo.ui.camera.CameraActivity;

public final class CameraPreviewCallback implements Camera.PreviewCallback {

    public CameraPreviewCallback(CameraActivity owner) {
        this.owner = owner;
    }

    public final CameraActivity owner;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!owner.getFinishing()) {
            if (!owner.released) {
                owner.released = true;
                owner.onPreviewStarted();
                // The per-frame callback is removed only when the preview is not too small;
                // otherwise frames keep arriving here.
                if (!owner.cameraController.isPreviewTooSmall()) {
                    Camera activeCamera = owner.cameraController.camera;
                    activeCamera.setPreviewCallback(null);
                }
                owner.opening = false;
            }
            owner.frameBuffer = data;
        }
    }
}
