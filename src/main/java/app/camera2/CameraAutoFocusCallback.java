package app.camera2;

import android.hardware.Camera;
import android.os.Handler;

import app.shifts.ConnectionHandle;

/**
 * Posts a follow-up task to the focus handler five seconds after each auto-focus.
 */
public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    public final FocusHandler owner;

    /**
     * Holds the focus handler owner.
     */
    public CameraAutoFocusCallback(FocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Handler focusTracker = owner.focusTracker;
        // The follow-up is posted after 5000 ms whether focus succeeded or not; with no tracker,
        // nothing is posted.
        if (focusTracker != null) {
            focusTracker.postDelayed(new ConnectionHandle(owner, 26), 5000);
        }
    }
}
