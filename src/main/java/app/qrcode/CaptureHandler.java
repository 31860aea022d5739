/*
 * Main-thread handler that drives the QR capture loop with two states: 1 while a preview frame has
 * been sent out for decoding, 2 before the first start and after a success. The constructor starts
 * a DecoderThread, starts the camera preview if needed and calls restartPreviewAndDecode, which
 * waits for the decoder's handler, points the camera's one-shot preview callback at it and
 * requests autofocus. DecodeHandler then answers here: 4 reports a result and stops asking for
 * frames, 3 asks for another frame, 6 restarts after a success, 1 repeats autofocus, and 7
 * finishes the activity with an Intent.
 */
package app.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.camera.PreviewFrameCallback;
import app.camera.QrCameraManager;
import app.clock.IntentUtils;
import app.qr2.Result;

import com.seldezo.ui.QRCodeCaptureActivityBase;

public final class CaptureHandler extends Handler {
    public final QRCodeCaptureActivityBase activity;
    public final DecoderThread decoderThread;
    public final QrCameraManager cameraSession;
    public int state;

    public CaptureHandler(QRCodeCaptureActivityBase qRCodeCaptureActivity, QrCameraManager qrCameraManager) {
        this.activity = qRCodeCaptureActivity;
        DecoderThread decoderThread2 = new DecoderThread(qRCodeCaptureActivity, new ResultPointCollector(qRCodeCaptureActivity.getViewfinder()));
        this.decoderThread = decoderThread2;
        decoderThread2.start();
        // restartPreviewAndDecode acts only in state 2, so setting it here lets the call at the
        // end of the constructor request the first frame.
        this.state = 2;
        this.cameraSession = qrCameraManager;
        // startPreview runs only when a camera exists and autoFocusSupported is still false; the
        // flag is then set, and later code attaches a preview callback only when it is true.
        if (qrCameraManager.camera != null && !qrCameraManager.autoFocusSupported) {
            qrCameraManager.camera.startPreview();
            qrCameraManager.autoFocusSupported = true;
        }
        restartPreviewAndDecode();
    }

    public final void restartPreviewAndDecode() {
        // Guarded by state 2, so a restart while a frame is already pending does nothing.
        if (this.state == 2) {
            this.state = 1;
            DecoderThread decoderThread = this.decoderThread;
            try {
                // Blocks until DecoderThread.run has created its handler; an interrupt ends the
                // wait early and is ignored.
                decoderThread.readyLatch.await();
            } catch (InterruptedException unused) {
            }
            DecodeHandler decodeHandler = decoderThread.handler;
            QrCameraManager qrCameraManager = this.cameraSession;
            if (qrCameraManager.camera != null && qrCameraManager.autoFocusSupported) {
                PreviewFrameCallback previewFrameCallback = qrCameraManager.previewCallback;
                // previewHandler and previewMessageWhat direct the callback at the decode handler
                // with what = 2, the value DecodeHandler decodes. Because the callback is
                // one-shot, every further frame needs another setOneShotPreviewCallback call.
                previewFrameCallback.previewHandler = decodeHandler;
                previewFrameCallback.previewMessageWhat = 2;
                qrCameraManager.camera.setOneShotPreviewCallback(previewFrameCallback);
            }
            qrCameraManager.requestAutoFocus(1, this);
            View view = this.activity.getViewfinder();
            view.invalidate();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        QrCameraManager qrCameraManager = this.cameraSession;
        if (i == 1) {
            // Autofocus is requested again only while a decode is pending, so a message 1 that
            // arrives after a success is dropped.
            if (this.state == 1) {
                qrCameraManager.requestAutoFocus(1, this);
            }
        } else if (i == 6) {
            restartPreviewAndDecode();
        } else {
            QRCodeCaptureActivityBase qRCodeCaptureActivity = this.activity;
            if (i == 4) {
                // State 2 means no new frame is requested until message 6 calls
                // restartPreviewAndDecode.
                this.state = 2;
                Bundle data = message.getData();
                // The bitmap is optional: a message without data gives onDecodeSuccess a null
                // bitmap.
                Bitmap bitmap = data == null ? null : (Bitmap) IntentUtils.getParcelableCompat(data, "barcode_bitmap", Bitmap.class);
                qRCodeCaptureActivity.onDecodeSuccess((Result) message.obj, bitmap);
            } else if (i == 3) {
                // After a miss, only the next frame is requested; unlike restartPreviewAndDecode,
                // this path does not request autofocus or redraw the viewfinder.
                this.state = 1;
                DecoderThread decoderThread = this.decoderThread;
                try {
                    decoderThread.readyLatch.await();
                } catch (InterruptedException unused) {
                }
                DecodeHandler decodeHandler = decoderThread.handler;
                Camera camera = qrCameraManager.camera;
                if (camera != null && qrCameraManager.autoFocusSupported) {
                    PreviewFrameCallback previewFrameCallback = qrCameraManager.previewCallback;
                    previewFrameCallback.previewHandler = decodeHandler;
                    previewFrameCallback.previewMessageWhat = 2;
                    camera.setOneShotPreviewCallback(previewFrameCallback);
                }
            } else if (i == 7 && qRCodeCaptureActivity != null) {
                qRCodeCaptureActivity.setResult(-1, (Intent) message.obj);
                qRCodeCaptureActivity.finish();
            }
        }
    }
}
