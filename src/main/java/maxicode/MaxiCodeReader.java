/*
 * Adapts the zxing MaxiCode decoder to the app's own Reader interface. decode takes the image's
 * already binarized black matrix and wraps it in a private binarizer and luminance source that
 * zxing can read. It then converts zxing's result and checked exceptions into the app's types.
 * Hints are never passed to zxing, so decodeNoHints and decode behave alike.
 */
package maxicode;

import java.util.Map;

import app.qr2.BarcodeFormat;
import app.qr2.BinaryBitmap;
import app.qr2.ChecksumException;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Reader;
import app.qr2.Result;
import app.qr2.ResultMetadataType;
import app.qr2.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Reads a MaxiCode symbol from the black-and-white image: the served zxing decoder reads the
 * image's black matrix (a MaxiCode symbol is read as a pure barcode, so no hint changes it), and its result is handed back in the reader's own types.
 */
public final class MaxiCodeReader implements Reader {
    private final com.google.zxing.maxicode.MaxiCodeReader decoder = new com.google.zxing.maxicode.MaxiCodeReader();

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        com.google.zxing.Result decoded;
        // Each zxing exception is replaced by the app's exception of the same kind from its
        // factory method, so the zxing cause and message are not carried over.
        try {
            decoded = decoder.decode(new com.google.zxing.BinaryBitmap(new MatrixBinarizer(matrix)));
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.getChecksumInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getFormatInstance();
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The result keeps the text and raw bytes but an empty array of result points. Only the
        // error-correction level is copied from zxing's metadata; other metadata entries are
        // dropped.
        Result result = new Result(decoded.getText(), decoded.getRawBytes(), new ResultPoint[0], BarcodeFormat.MAXICODE);
        Map<com.google.zxing.ResultMetadataType, Object> metadata = decoded.getResultMetadata();
        if (metadata != null) {
            Object level = metadata.get(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL);
            if (level != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, level);
            }
        }
        return result;
    }

    @Override
    public Result decodeNoHints(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public void reset() {
        decoder.reset();
    }

    /** Hands an already binarized matrix to the zxing decoder. */
    private static final class MatrixBinarizer extends com.google.zxing.Binarizer {
        private final BitMatrix matrix;

        /**
         * The luminance source is passed only because Binarizer's constructor requires one; black
         * rows and the black matrix come straight from the stored matrix.
         */
        MatrixBinarizer(BitMatrix matrix) {
            super(new MatrixLuminance(matrix));
            this.matrix = matrix;
        }

        @Override
        public com.google.zxing.common.BitArray getBlackRow(int y, com.google.zxing.common.BitArray row) {
            return matrix.getRow(y, row);
        }

        @Override
        public BitMatrix getBlackMatrix() {
            return matrix;
        }

        /**
         * Ignores the given source and rebuilds from the same matrix, since its bits are already
         * black and white.
         */
        @Override
        public com.google.zxing.Binarizer createBinarizer(com.google.zxing.LuminanceSource source) {
            return new MatrixBinarizer(matrix);
        }
    }

    /** The matrix's bits as luminance: black 0, white 255. */
    private static final class MatrixLuminance extends com.google.zxing.LuminanceSource {
        private final BitMatrix matrix;

        MatrixLuminance(BitMatrix matrix) {
            super(matrix.getWidth(), matrix.getHeight());
            this.matrix = matrix;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            int width = getWidth();
            // Reuses the caller's row only when it is long enough; a null or shorter array gets a
            // fresh width-sized one. Set bits become 0 and clear bits 255 (stored as byte -1), so
            // a width-3 row with bits 1,0,1 gives 0,-1,0.
            if (row == null || row.length < width) {
                row = new byte[width];
            }
            for (int x = 0; x < width; x++) {
                row[x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
            return row;
        }

        @Override
        public byte[] getMatrix() {
            int width = getWidth();
            int height = getHeight();
            // Row-major layout: pixel (x, y) sits at y * width + x, so for width 4 the pixel (1,
            // 2) is at index 9.
            byte[] pixels = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
            return pixels;
        }
    }
}
