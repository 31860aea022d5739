/*
 * Contract for a barcode encoder: turns text into a BitMatrix of the given format and size,
 * optionally with encode hints, throwing CodecException on failure.
 */
package app.qr2;

import java.util.Map;

import app.audio2.CodecException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

public interface Writer {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws CodecException;

    BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws CodecException;
}
