/*
 * Contract for a barcode decoder: decode an image with or without hints, and reset state between
 * images.
 */
package app.qr2;

import java.util.Map;

public interface Reader {
    Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException;

    Result decodeNoHints(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException;

    void reset();
}
