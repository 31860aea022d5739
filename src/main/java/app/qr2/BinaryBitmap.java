package app.qr2;

import com.google.zxing.common.BitMatrix;

/**
 * The black and white image that the readers decode. The bits are made once by the binarizer and
 * kept, so a change to them (the inverted retry) is seen by every later reader.
 */
public final class BinaryBitmap {
    public final Binarizer binarizer;
    public BitMatrix matrix;

    public BinaryBitmap(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public final BitMatrix getBlackMatrix() throws NotFoundException {
        if (matrix == null) {
            matrix = binarizer.getBlackMatrix();
        }
        return matrix;
    }

    public final int getWidth() {
        return binarizer.getWidth();
    }

    public final int getHeight() {
        return binarizer.getHeight();
    }
}
