package oned;

import java.util.Map;

import app.qr2.BinaryBitmap;
import app.qr2.ChecksumException;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Reader;
import app.qr2.Result;
import qrcode.ZxingBridge;

/**
 * Reads any one-dimensional barcode that the hints allow, through the served zxing decoder. The
 * hints given at construction pick the formats; those given to decode are used for each read.
 */
public final class MultiFormatOneDReader implements Reader {
    public final int kind;
    private final com.google.zxing.oned.MultiFormatOneDReader decoder;

    public MultiFormatOneDReader(Map<DecodeHintType, ?> hints, int kind) {
        this.kind = kind;
        this.decoder = new com.google.zxing.oned.MultiFormatOneDReader(ZxingBridge.toZxingHints(hints));
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        return ZxingBridge.decode(decoder, image, hints);
    }

    @Override
    public Result decodeNoHints(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public void reset() {
        decoder.reset();
    }
}
