package app.qr2;

/** Told of each point of interest that a reader finds while it decodes. */
public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint resultPoint);
}
