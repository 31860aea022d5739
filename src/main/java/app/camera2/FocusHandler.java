/*
 * Sets a focus mode on the QR camera manager's camera and serves as the handler for repeated focus
 * requests. applyFocusMode clears the focus and metering areas, then tries continuous-picture,
 * then auto. When both fail, it falls back to plain focus requests, and handleMessage keeps those
 * requests going.
 */
package app.camera2;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import app.camera.QrCameraManager;
import app.chat.MessageTarget;
import app.chat.WeakHandler;
import app.log.AppUtils;
import app.resources.ViewIds;

import com.seldezo.ui.UiHelpers;

/**
 * Camera holder that requests periodic auto-focus.
 */
public final class FocusHandler extends Handler implements MessageTarget {
    /**
     * CameraAutoFocusCallback posts its delayed task on this wrapper of the handler and posts
     * nothing when it is null.
     */
    public WeakHandler focusTracker;
    public final QrCameraManager cameraHolder;

    /** Creates a holder for the given camera.
     * @param cameraHolder Camera holder to attach to.
     */
    public FocusHandler(QrCameraManager cameraHolder) {
        this.focusTracker = new WeakHandler(this);
        this.cameraHolder = cameraHolder;
    }

    /**
     * Picks continuous focus if available, else auto focus, else periodic focus requests.
     */
    public final void applyFocusMode() {
        QrCameraManager qrCameraHelper = this.cameraHolder;
        Camera camera = qrCameraHelper.camera;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = UiHelpers.getCameraParameters(camera);
        if (parameters == null) {
            return;
        }
        // Clearing the areas is best-effort: a failure is ignored so that the focus-mode steps
        // still run.
        try {
            parameters.setFocusAreas(null);
            parameters.setMeteringAreas(null);
            camera.setParameters(parameters);
        } catch (Exception ignored) {
        }
        try {
            // Any failure here, in the reflective call or in setParameters, drops through to the
            // next mode.
            Camera.Parameters.class.getMethod("setFocusMode", new Class[]{String.class}).invoke(parameters, "continuous-picture");
            this.cameraHolder.camera.setParameters(parameters);
            AppUtils.logInfo("(CAMERA) Using focus mode FOCUS_MODE_CONTINUOUS_PICTURE");
        } catch (Exception e) {
            try {
                Camera.Parameters.class.getMethod("setFocusMode", new Class[]{String.class}).invoke(parameters, "auto");
                this.cameraHolder.camera.setParameters(parameters);
                // Auto mode focuses only on request, so one request is made here;
                // continuous-picture needs none.
                this.cameraHolder.requestAutoFocus(ViewIds.auto_focus_mode, this);
                AppUtils.logInfo("(CAMERA) Using focus mode FOCUS_MODE_AUTO");
            } catch (Exception e1) {
                this.cameraHolder.requestAutoFocus(1, this);
                AppUtils.logInfo("(CAMERA) Using focus mode HACKY");
            }
        }

    }

    /**
     * Handles focus messages and forwards them to the active camera.
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled, the same value passed to requestAutoFocus above, and only while
        // a camera is still open.
        if (msg.what == 1) {
            QrCameraManager qrCameraHelper = this.cameraHolder;
            if (qrCameraHelper != null && qrCameraHelper.camera != null) {
                qrCameraHelper.requestAutoFocus(1, this);
            }
        }
    }

    @Override
    public void postRunnable(Runnable runnable) {
    }

    public void onMessage(Message message) {
    }
}
