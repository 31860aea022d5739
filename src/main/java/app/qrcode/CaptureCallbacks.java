/*
 * Interface through which DecodeHandler reaches the activity's main handler, camera manager and
 * viewfinder, and through which a decoded result is reported with its bitmap.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;

import app.camera.QrCameraManager;
import app.qr2.Result;

import com.seldezo.ui.qrcode.ViewfinderView;

public interface CaptureCallbacks {

    Handler getHandler();

    void onDecodeSuccess(Result result, Bitmap barcode);

    QrCameraManager getCameraSession();

    ViewfinderView getViewfinder();
}
