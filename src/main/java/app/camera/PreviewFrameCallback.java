/*
 * Hands one camera preview frame to a DecodeHandler and then forgets that handler. The message
 * carries the frame bytes and the preview size read from cameraState.sink. Frames that arrive
 * while no handler is set are only logged.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Message;
import android.util.Log;

import app.core.SessionStateHolder;

import app.qrcode.DecodeHandler;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public final SessionStateHolder cameraState;
    public DecodeHandler previewHandler;
    public int previewMessageWhat;

    public PreviewFrameCallback(SessionStateHolder sessionStateHolder) {
        this.cameraState = sessionStateHolder;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // cameraState.sink holds the preview size that QrCameraManager.startPreview chose. It is
        // read before the null check, so a frame arriving before that size is set would fail on
        // sink.x even when no handler waits.
        Point sink = (Point)cameraState.sink;
        if (previewHandler != null) {
            // arg1 and arg2 are the preview width and height, so the decoder can read the raw
            // frame without asking the camera for its size.
            Message message = previewHandler.obtainMessage(previewMessageWhat, sink.x, sink.y, data);
            message.sendToTarget();
            // Clearing the handler makes delivery one-shot: each new frame needs a fresh
            // previewHandler, which keeps frames from queuing up faster than they are decoded.
            previewHandler = null;
        } else {
            Log.d("c", "Got preview callback, but no handler for it");
        }
    }
}
