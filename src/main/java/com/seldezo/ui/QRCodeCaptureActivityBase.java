/*
 * Runs a camera preview screen that feeds frames to a QR decoder. onResume lazily creates the
 * camera manager and viewfinder, then starts the camera at once if the preview surface already
 * exists, or registers for surface callbacks so that surfaceCreated starts it. startCamera opens
 * the preview, creates the CaptureHandler and sizes the preview view and viewfinder from the
 * camera's preview size. onPause tears this down in reverse and releases the camera, and the
 * surfaceReady flag carries surface state between these callbacks.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.seldezo.ui.qrcode.ViewfinderView;

import app.camera.AutoFocusCallbackHandler;
import app.camera.PreviewFrameCallback;
import app.camera.QrCameraManager;
import app.log.AppUtils;
import app.qr2.Result;
import app.qrcode.CaptureCallbacks;
import app.qrcode.CaptureHandler;
import app.qrcode.DecoderThread;
import app.resources.ViewIds;

public class QRCodeCaptureActivityBase extends SeldezoActivityBase implements CaptureCallbacks, SurfaceHolder.Callback {

	public QrCameraManager cameraManager;
	public ViewfinderView viewfinder;
	public CaptureHandler cameraHandler;
	public boolean surfaceReady;
	public boolean stopped;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the screen from sleeping while the scanner window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		cameraHandler = null;
		surfaceReady = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		CaptureHandler handler = cameraHandler;
		if (handler != null) {
			handler.state = 3;
			// Stop the preview and detach its callbacks
			QrCameraManager manager = handler.cameraSession;
			Camera camera = manager.camera;
			// The preview is stopped only while the camera is open and autoFocusSupported is set;
			// clearing that flag afterwards makes a repeated pause skip this block.
			if (camera != null && manager.autoFocusSupported) {
				camera.stopPreview();
				PreviewFrameCallback previewCallback = manager.previewCallback;
				previewCallback.previewHandler = null;
				previewCallback.previewMessageWhat = 0;
				AutoFocusCallbackHandler autoFocusCallback = manager.autoFocusHandler;
				autoFocusCallback.handler = null;
				autoFocusCallback.messageWhat = 0;
				manager.autoFocusSupported = false;
			}
			// Ask the decoder thread to quit and wait for it
			DecoderThread decoderThread = handler.decoderThread;
			try {
				// Waiting on readyLatch means the decoder thread's handler exists before the quit
				// message is posted to it; an interrupt ends the wait early.
				decoderThread.readyLatch.await();
			} catch (InterruptedException ignored) {
			}
			Message.obtain(decoderThread.handler, 5).sendToTarget();
			try {
				// The join is bounded to 500 ms, so a decoder thread that is slow to exit cannot
				// stall onPause for longer.
				decoderThread.join(500L);
			} catch (InterruptedException ignored) {
			}
			// Drops queued messages of these two kinds so none are handled after the handler is
			// discarded.
			handler.removeMessages(4);
			handler.removeMessages(3);
			cameraHandler = null;
		}
		cameraManager.release();
		// With no surface yet, the callback added in onResume is still registered and is removed
		// here; with a live surface it stays so surfaceDestroyed can reset the flag.
		if (!surfaceReady) {
			CameraSurfaceView surfaceView = (CameraSurfaceView) findViewById(ViewIds.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getSurface().getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While stopped is set, resuming does not touch the camera.
		if (!stopped) {
			if (cameraManager == null) {
				cameraManager = new QrCameraManager(getApplication());
			}
			if (viewfinder == null) {
				viewfinder = (ViewfinderView) findViewById(ViewIds.viewfinder_view);
			}
			showViewfinder();
			CameraSurfaceView surfaceView = (CameraSurfaceView) findViewById(ViewIds.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getSurface().getHolder();
			// A surface that outlived the pause is used immediately; otherwise surfaceCreated
			// starts the camera later.
			if (surfaceReady) {
				startCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}
	}

	public final void startCamera(SurfaceHolder holder) {
		try {
			cameraManager.startPreview(this, holder, true, false);
			// onPause nulls the handler, so each resume cycle gets a fresh one.
			if (cameraHandler == null) {
				cameraHandler = new CaptureHandler(this, cameraManager);
			}
			// The same preview size drives both the surface view and the viewfinder overlay.
			Point size = (Point) cameraManager.cameraState.sink;
			((CameraSurfaceView)findViewById(ViewIds.preview_view)).setPreviewSize(size); 
			viewfinder.setFrameMetrics(cameraManager.getFramingRect(), cameraManager.displayOrientation, size);
		} catch (Throwable t) { // include Errors. If can't init camera, exit.
			AppUtils.logError("(QR) Failed to init camera", t);
			finish();
		}
	}

	public void showViewfinder() {
		viewfinder.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Focus and camera hardware keys are consumed so the system does not act on them during
		// scanning.
		if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ------ Camera

	@Override
	public final ViewfinderView getViewfinder() {
		return viewfinder;
	}

	@Override
	public final Handler getHandler() {
		return cameraHandler;
	}

	/**
	 * Subclasses override this to receive the decoded result and its bitmap; the default ignores
	 * them.
	 */
	public void onResult(Result result, Bitmap barcode) {}

	@Override
	public final void onDecodeSuccess(Result result, Bitmap barcode) {
		onResult(result, barcode);
	}

	public final QrCameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public final QrCameraManager getCameraSession() {
		return cameraManager;
	}

	// ------ Surface callbacks

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			AppUtils.logDebug("(QR) Null serface was created");
		}
		// Prevents a second start if the callback repeats before the surface is destroyed.
		if (!surfaceReady) {
			surfaceReady = true;
			startCamera(holder);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for surfaceCreated instead of starting the camera directly.
		surfaceReady = false;
	}
}
