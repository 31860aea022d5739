/*
 * Runs on the decoder thread's Looper and turns preview frames into QR results. Message 2 carries
 * the frame bytes in obj, with the frame's width and height in arg1 and arg2. The handler crops
 * the frame to the camera's framing rectangle and decodes it with MultiFormatReader, retrying on
 * the inverted image if that fails. It replies to the activity's handler with message 4 and a
 * greyscale bitmap of the crop, or with message 3 when nothing was found. Message 5 stops
 * processing and quits the Looper.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.camera.QrCameraManager;
import app.core.SessionStateHolder;
import app.qr2.BinaryBitmap;
import app.qr2.InvertedLuminanceSource;
import app.qr2.MultiFormatReader;
import app.qr2.Result;

import com.seldezo.ui.QRCodeCaptureActivityBase;

import java.util.EnumMap;

public final class DecodeHandler extends Handler {
    /**
     * Cleared by message 5; once false, handleMessage ignores every message.
     */
    public boolean running = true;
    public final MultiFormatReader multiFormatReader;
    public final QRCodeCaptureActivityBase activity;

    public DecodeHandler(QRCodeCaptureActivityBase qRCodeCaptureActivity, EnumMap enumMap) {
        super(Looper.myLooper());
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        this.multiFormatReader = multiFormatReader;
        // The hints built by DecoderThread are installed once, when the handler is created.
        multiFormatReader.setHints(enumMap);
        this.activity = qRCodeCaptureActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        Bitmap createBitmap;
        if (this.running) {
            Result result = null;
            int i = message.what;
            if (i == 2) {
                byte[] bArr = (byte[]) message.obj;
                int i2 = message.arg1;
                int i3 = message.arg2;
                CaptureCallbacks callbacks = this.activity;
                QrCameraManager cameraSession = callbacks.getCameraSession();
                Rect rect = null;
                // previewRect is computed from the framing rect once and cached on the camera
                // manager for later frames. If no framing rect exists yet, rect stays null,
                // nothing is decoded and message 3 is still sent.
                if (cameraSession.previewRect == null) {
                    Rect framingRect = cameraSession.getFramingRect();
                    if (framingRect != null) {
                        // Map the framing rect onto the rotated preview frame.
                        Rect rect2 = new Rect(framingRect);
                        SessionStateHolder sessionStateHolder = cameraSession.cameraState;
                        Point point = (Point) sessionStateHolder.sink;
                        float aspectRatio = sessionStateHolder.getAspectRatio();
                        // Axes swap: the scaled framing height sets the crop's horizontal extent
                        // and the scaled width sets its vertical extent, centred on half of sink's
                        // point. Example: a 600x400 framing rect, ratio 2 and point (1000, 800)
                        // give height 200 and width 300, so left 400, right 600, top 250, bottom
                        // 550.
                        int height = (int) (rect2.height() / aspectRatio);
                        int width = (int) (rect2.width() / aspectRatio);
                        int i4 = point.x / 2;
                        int i5 = height / 2;
                        rect2.left = i4 - i5;
                        rect2.right = i4 + i5;
                        int i6 = point.y / 2;
                        int i7 = width / 2;
                        rect2.top = i6 - i7;
                        rect2.bottom = i6 + i7;
                        cameraSession.previewRect = rect2;
                        rect = cameraSession.previewRect;
                    }
                } else {
                    rect = cameraSession.previewRect;
                }
                // YuvLuminanceSource throws IllegalArgumentException if the crop does not fit
                // within arg1 by arg2; nothing here catches it.
                YuvLuminanceSource yuvLuminanceSource = (rect == null || bArr == null) ? null : new YuvLuminanceSource(bArr, i2, i3, rect.left, rect.top, rect.width(), rect.height());
                MultiFormatReader multiFormatReader = this.multiFormatReader;
                if (yuvLuminanceSource != null) {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new u3.HybridBinarizer(yuvLuminanceSource));
                    try {
                        if (multiFormatReader.readers == null) {
                            multiFormatReader.setHints(null);
                        }
                        // A NotFoundException from the reader is swallowed, which leaves result null so the
                        // inverted retry runs.
                        result = multiFormatReader.decodeInternal(binaryBitmap);
                    } catch (app.qr2.NotFoundException unused) {
                    } finally {
                        // reset runs in finally, so it follows each attempt whether a result was
                        // found or not.
                        multiFormatReader.reset();
                    }
                }
                if (result == null && yuvLuminanceSource != null) {
                    // Retry on the inverted image.
                    InvertedLuminanceSource invertedLuminanceSource = new InvertedLuminanceSource(yuvLuminanceSource);
                    BinaryBitmap binaryBitmap2 = new BinaryBitmap(new u3.HybridBinarizer(invertedLuminanceSource));
                    try {
                        if (multiFormatReader.readers == null) {
                            multiFormatReader.setHints(null);
                        }
                        result = multiFormatReader.decodeInternal(binaryBitmap2);
                    } catch (app.qr2.NotFoundException unused2) {
                    } finally {
                        multiFormatReader.reset();
                    }
                }
                // When the activity has no handler, the outcome is dropped and no reply is sent.
                Handler handler = callbacks.getHandler();
                if (result != null) {
                    if (handler != null) {
                        Message obtain = Message.obtain(handler, 4, result);
                        Bundle bundle = new Bundle();
                        // A non-null result can only come from a decode attempt, so
                        // yuvLuminanceSource was built and is not null here.
                        int i8 = yuvLuminanceSource.width;
                        int i9 = yuvLuminanceSource.height;
                        int[] iArr = new int[i8 * i9];
                        // i10 starts at the crop's top-left byte in the full frame and moves ahead
                        // by dataWidth for each row.
                        int i10 = (yuvLuminanceSource.top * yuvLuminanceSource.dataWidth) + yuvLuminanceSource.left;
                        // Expand the grey crop into opaque ARGB pixels.
                        for (int i11 = 0; i11 < i9; i11++) {
                            int i12 = i11 * i8;
                            for (int i13 = 0; i13 < i8; i13++) {
                                // Multiplying by 65793 (0x010101) copies the byte into red, green
                                // and blue, and OR with -16777216 (0xFF000000) sets alpha to 255;
                                // for example 0x80 becomes 0xFF808080.
                                iArr[i12 + i13] = ((yuvLuminanceSource.data[i10 + i13] & 255) * 65793) | -16777216;
                            }
                            i10 += yuvLuminanceSource.dataWidth;
                        }
                        createBitmap = Bitmap.createBitmap(i8, i9, Bitmap.Config.ARGB_8888);
                        createBitmap.setPixels(iArr, 0, i8, 0, 0, i8, i9);
                        bundle.putParcelable("barcode_bitmap", createBitmap);
                        obtain.setData(bundle);
                        obtain.sendToTarget();
                    }
                } else if (handler != null) {
                    // A miss sends message 3 with no payload, which makes CaptureHandler request
                    // the next frame.
                    Message.obtain(handler, 3).sendToTarget();
                }
            } else if (i == 5) {
                // running is cleared first so messages still queued are ignored. Quitting the
                // Looper then makes Looper.loop return, which ends DecoderThread.run.
                this.running = false;
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    myLooper.quit();
                }
            }
        }
    }
}
