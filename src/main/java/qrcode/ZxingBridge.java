/*
 * Converts a decode request from the app's qr2 types into zxing's, runs it, and converts the
 * answer back. decode wraps the bitmap's black matrix in MatrixBinarizer, which hands zxing the
 * matrix unchanged and backs it with MatrixLuminance for pixel values. toZxingHints maps the hints
 * and toResult maps text, bytes, points, format and metadata, while zxing's three decode
 * exceptions become the app's matching ones.
 */
package qrcode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import app.qr2.BarcodeFormat;
import app.qr2.BinaryBitmap;
import app.qr2.ChecksumException;
import app.qr2.DecodeHintType;
import app.qr2.FormatException;
import app.qr2.NotFoundException;
import app.qr2.Result;
import app.qr2.ResultMetadataType;
import app.qr2.ResultPoint;


/**
 * Runs a served zxing reader on the black-and-white image of a BinaryBitmap and hands the result
 * back in the app's own types. Hints and formats are carried over by name; a result point
 * callback hint is not, since zxing calls back with its own point type.
 */
public final class ZxingBridge {
    private ZxingBridge() {
    }

    public static Result decode(com.google.zxing.Reader reader, BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        // The app has already binarized the image, and zxing gets exactly those bits instead of
        // thresholding anything again.
        com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new MatrixBinarizer(image.getBlackMatrix()));
        com.google.zxing.Result decoded;
        try {
            decoded = reader.decode(bitmap, toZxingHints(hints));
        } catch (com.google.zxing.ChecksumException e) {
            // Each zxing exception becomes the app's shared instance of the same kind; the zxing
            // exception is not attached as its cause.
            throw ChecksumException.getChecksumInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getFormatInstance();
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
        return toResult(decoded);
    }

    public static Map<com.google.zxing.DecodeHintType, Object> toZxingHints(Map<DecodeHintType, ?> hints) {
        if (hints == null) {
            // Null stays null rather than becoming an empty map.
            return null;
        }
        Map<com.google.zxing.DecodeHintType, Object> out = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        for (Map.Entry<DecodeHintType, ?> e : hints.entrySet()) {
            if (e.getKey() == DecodeHintType.NEED_RESULT_POINT_CALLBACK) {
                continue;
            }
            com.google.zxing.DecodeHintType type;
            try {
                // Hint kinds are matched by enum name; a kind that zxing has no constant for is
                // dropped instead of failing the decode.
                type = com.google.zxing.DecodeHintType.valueOf(e.getKey().name());
            } catch (IllegalArgumentException unknown) {
                continue;
            }
            Object value = e.getValue();
            // Only a format list needs its elements converted: each element must be an app
            // BarcodeFormat and is mapped to zxing's by name. Every other hint value passes
            // through as it is.
            if (type == com.google.zxing.DecodeHintType.POSSIBLE_FORMATS && value instanceof Collection) {
                Collection<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
                for (Object format : (Collection<?>) value) {
                    formats.add(com.google.zxing.BarcodeFormat.valueOf(((BarcodeFormat) format).name()));
                }
                value = formats;
            }
            out.put(type, value);
        }
        return out;
    }

    static Result toResult(com.google.zxing.Result decoded) {
        com.google.zxing.ResultPoint[] points = decoded.getResultPoints();
        // A null point array from zxing gives an empty array here, and a null point stays null at
        // its index.
        ResultPoint[] ownPoints = new ResultPoint[points == null ? 0 : points.length];
        for (int i = 0; i < ownPoints.length; i++) {
            ownPoints[i] = points[i] == null ? null : new ResultPoint(points[i].getX(), points[i].getY());
        }
        // The format is mapped by name, and valueOf throws if the app has no format of that name.
        Result result = new Result(decoded.getText(), decoded.getRawBytes(), ownPoints,
                BarcodeFormat.valueOf(decoded.getBarcodeFormat().name()));
        Map<com.google.zxing.ResultMetadataType, Object> metadata = decoded.getResultMetadata();
        if (metadata != null) {
            for (Map.Entry<com.google.zxing.ResultMetadataType, Object> e : metadata.entrySet()) {
                try {
                    result.putMetadata(ResultMetadataType.valueOf(e.getKey().name()), e.getValue());
                } catch (IllegalArgumentException unknown) {
                    // A metadata kind that the app's result does not know is left out.
                }
            }
        }
        return result;
    }

    /** Hands an already binarized matrix to a zxing reader. */
    private static final class MatrixBinarizer extends com.google.zxing.Binarizer {
        private final com.google.zxing.common.BitMatrix matrix;

        MatrixBinarizer(com.google.zxing.common.BitMatrix matrix) {
            super(new MatrixLuminance(matrix));
            this.matrix = matrix;
        }

        @Override
        public com.google.zxing.common.BitArray getBlackRow(int y, com.google.zxing.common.BitArray row) {
            // zxing's BitMatrix.getRow reuses row when it is large enough, so a caller may get its
            // own array back.
            return matrix.getRow(y, row);
        }

        @Override
        public com.google.zxing.common.BitMatrix getBlackMatrix() {
            return matrix;
        }

        @Override
        public com.google.zxing.Binarizer createBinarizer(com.google.zxing.LuminanceSource source) {
            // The given source is ignored: every binarizer made here serves the same matrix.
            return new MatrixBinarizer(matrix);
        }
    }

    /** The matrix's bits as luminance: black 0, white 255. */
    private static final class MatrixLuminance extends com.google.zxing.LuminanceSource {
        private final com.google.zxing.common.BitMatrix matrix;

        MatrixLuminance(com.google.zxing.common.BitMatrix matrix) {
            super(matrix.getWidth(), matrix.getHeight());
            this.matrix = matrix;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            int width = getWidth();
            // A caller's buffer is reused when it is at least one row long; otherwise a new one is
            // made.
            if (row == null || row.length < width) {
                row = new byte[width];
            }
            for (int x = 0; x < width; x++) {
                // A set bit is black and becomes 0, so the bits 1, 0 give the bytes 0 and 255, and
                // the 255 is stored as -1 in a Java byte.
                row[x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
            return row;
        }

        @Override
        public byte[] getMatrix() {
            int width = getWidth();
            int height = getHeight();
            // Row-major order: in a matrix 4 wide, the pixel at x 1, y 2 goes to index 2*4+1 = 9.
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
