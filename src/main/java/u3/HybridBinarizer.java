package u3;

import app.qr2.Binarizer;
import app.qr2.LuminanceSource;
import app.qr2.NotFoundException;
import com.google.zxing.common.BitMatrix;

/**
 * The QR scanner's binarizer: black and white by local thresholds over blocks of the image, as
 * zxing's HybridBinarizer computes them on a view of the same luminance. The matrix is computed
 * once and kept.
 */
public final class HybridBinarizer extends Binarizer {
    public BitMatrix matrix;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public final BitMatrix getBlackMatrix() throws NotFoundException {
        if (this.matrix == null) {
            final LuminanceSource source = this.source;
            com.google.zxing.LuminanceSource view = new com.google.zxing.LuminanceSource(source.getWidth(), source.getHeight()) {
                @Override
                public byte[] getRow(int y, byte[] row) {
                    return source.getRow(y, row);
                }

                @Override
                public byte[] getMatrix() {
                    return source.getMatrix();
                }
            };
            try {
                this.matrix = new com.google.zxing.common.HybridBinarizer(view).getBlackMatrix();
            } catch (com.google.zxing.NotFoundException e) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return this.matrix;
    }
}
