/*
 * Background thread that owns the decoding Looper. run prepares a Looper, creates a DecodeHandler
 * on it and only then counts down readyLatch, so a caller that awaits the latch, as CaptureHandler
 * does, reads a handler that is already set. The hints limit decoding to QR codes, read the text
 * as UTF-8 and report candidate points to the collector.
 */
package app.qrcode;

import android.os.Looper;

import app.qr2.BarcodeFormat;
import app.qr2.DecodeHintType;

import com.seldezo.ui.QRCodeCaptureActivityBase;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;

public final class DecoderThread extends Thread {
    public DecodeHandler handler;
    public final CountDownLatch readyLatch;
    public final QRCodeCaptureActivityBase activity;
    public final EnumMap hints;

    public DecoderThread(QRCodeCaptureActivityBase qRCodeCaptureActivity, ResultPointCollector collector) {
        super("decoder thread");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        this.activity = qRCodeCaptureActivity;
        this.readyLatch = countDownLatch;
        EnumMap enumMap = new EnumMap(DecodeHintType.class);
        this.hints = enumMap;
        enumMap.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        enumMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        enumMap.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, collector);
    }

    @Override
    public final void run() {
        Looper.prepare();
        this.handler = new DecodeHandler(this.activity, this.hints);
        this.readyLatch.countDown();
        Looper.loop();
    }
}
