package app.qr2;

import com.google.zxing.common.BitMatrix;

/** Turns a luminance source into black and white bits. */
public abstract class Binarizer {
    public final LuminanceSource source;

    public Binarizer(LuminanceSource source) {
        this.source = source;
    }

    /** The whole image as bits, set where the pixel is black. */
    public abstract BitMatrix getBlackMatrix() throws NotFoundException;

    public final int getWidth() {
        return source.width;
    }

    public final int getHeight() {
        return source.height;
    }
}
