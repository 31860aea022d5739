/*
 * Adapts zxing's QR code reader to the app's Reader type: both decode calls go through
 * ZxingBridge, which converts the image, hints, result and errors. One zxing reader is kept for
 * the life of this object, and reset passes straight to it.
 */
package qrcode;

import java.util.Map;

import app.qr2.BinaryBitmap;
import app.qr2.ChecksumException;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Reader;
import app.qr2.Result;

/** Reads a QR code from the black-and-white image through the served zxing decoder. */
public final class QRCodeReader implements Reader {
    private final com.google.zxing.qrcode.QRCodeReader decoder = new com.google.zxing.qrcode.QRCodeReader();

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        return ZxingBridge.decode(decoder, image, hints);
    }

    @Override
    public Result decodeNoHints(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // With no hints, zxing is handed null hints, not an empty map (see
        // ZxingBridge.toZxingHints).
        return decode(image, null);
    }

    @Override
    public void reset() {
        decoder.reset();
    }
}
