/*
 * Decodes Data Matrix codes for the app's Reader interface by passing each image and its hints,
 * through ZxingBridge, to one zxing Data Matrix decoder.
 */
package datamatrix;

import java.util.Map;

import app.qr2.BinaryBitmap;
import app.qr2.ChecksumException;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Reader;
import app.qr2.Result;
import qrcode.ZxingBridge;

/** Reads a Data Matrix code from the black-and-white image through the served zxing decoder. */
public final class DataMatrixReader implements Reader {
    /**
     * Every call on this reader goes to this single decoder, so reset acts on the same instance
     * that decode uses.
     */
    private final com.google.zxing.datamatrix.DataMatrixReader decoder = new com.google.zxing.datamatrix.DataMatrixReader();

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        return ZxingBridge.decode(decoder, image, hints);
    }

    @Override
    public Result decodeNoHints(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // Takes the same path as decode, with a null hint map.
        return decode(image, null);
    }

    @Override
    public void reset() {
        decoder.reset();
    }
}
