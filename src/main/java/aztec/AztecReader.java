package aztec;

import app.qr2.BarcodeFormat;
import app.qr2.BinaryBitmap;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Reader;
import app.qr2.Result;
import app.qr2.ResultPoint;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

/**
 * Reads an Aztec code from the black-and-white image of a bitmap. The detection and decoding
 * are handed to the zxing library: the image's bits are copied into its matrix, and its
 * result is turned back into this package's result.
 */
public final class AztecReader implements Reader {

    @Override
    public Result decodeNoHints(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        com.google.zxing.common.BitMatrix bits = copy(image.getBlackMatrix());
        com.google.zxing.aztec.AztecDetectorResult detected;
        com.google.zxing.common.DecoderResult decoded;
        try {
            // The normal orientation is tried first, then the mirrored one.
            try {
                detected = new com.google.zxing.aztec.detector.Detector(bits).detect(false);
                decoded = new com.google.zxing.aztec.decoder.Decoder().decode(detected);
            } catch (com.google.zxing.ReaderException first) {
                detected = new com.google.zxing.aztec.detector.Detector(bits).detect(true);
                decoded = new com.google.zxing.aztec.decoder.Decoder().decode(detected);
            }
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getFormatInstance();
        }
        com.google.zxing.ResultPoint[] found = detected.getPoints();
        ResultPoint[] points = new ResultPoint[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = new ResultPoint(found[i].getX(), found[i].getY());
        }
        return new Result(decoded.getText(), decoded.getRawBytes(), points, BarcodeFormat.AZTEC);
    }

    @Override
    public void reset() {
        // Nothing is kept between decodes.
    }

    private static com.google.zxing.common.BitMatrix copy(BitMatrix source) {
        int width = source.getWidth();
        int height = source.getHeight();
        com.google.zxing.common.BitMatrix target = new com.google.zxing.common.BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (source.get(x, y)) {
                    target.set(x, y);
                }
            }
        }
        return target;
    }
}
