package app.qr2;

/**
 * Greyscale pixels of an image, one byte each (0 black to 255 white), row by row. Subclasses
 * read them from a camera frame or another source.
 */
public abstract class LuminanceSource {
    public final int width;
    public final int height;

    /** The third argument is kept for the subclasses' calls; they pass 0. */
    public LuminanceSource(int width, int height, int reserved) {
        this.width = width;
        this.height = height;
    }

    /** One row of luminance; row may be reused when it is large enough. */
    public abstract byte[] getRow(int y, byte[] row);

    /** All rows, width * height bytes. */
    public abstract byte[] getMatrix();

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
