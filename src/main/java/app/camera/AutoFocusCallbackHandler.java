/*
 * Passes one auto-focus result on to a Handler as a message delayed by 1500 ms, carrying
 * messageWhat and the success flag as a Boolean object.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {
    public Handler handler;
    public int messageWhat;

    public AutoFocusCallbackHandler() {
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(messageWhat, success);
        handler.sendMessageDelayed(message, 1500L);
        // The handler is cleared after one message, so later callbacks send nothing until a caller
        // sets handler again.
        handler = null;
    }
}
