/*
 * Wraps another luminance source and reports each pixel as 255 minus its value, at the same size.
 */
package app.qr2;

/** The same image with each luminance value inverted (255 - value): light on dark. */
public final class InvertedLuminanceSource extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedLuminanceSource(LuminanceSource delegate) {
        super(delegate.width, delegate.height, 0);
        this.delegate = delegate;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        // Inverts in place whatever array the delegate returns, which may be the caller's reused
        // row buffer.
        byte[] source = delegate.getRow(y, row);
        for (int i = 0; i < width; i++) {
            // The mask reads the signed byte as 0 to 255: byte -56 is 200, stored back as 55.
            source[i] = (byte) (255 - (source[i] & 255));
        }
        return source;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] matrix = delegate.getMatrix();
        int length = width * height;
        // Writes into a new array, so the delegate's matrix keeps its values.
        byte[] inverted = new byte[length];
        for (int i = 0; i < length; i++) {
            inverted[i] = (byte) (255 - (matrix[i] & 255));
        }
        return inverted;
    }
}
