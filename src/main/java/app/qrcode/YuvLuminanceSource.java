/*
 * Luminance source over a rectangular crop of a larger frame, whose first dataWidth × dataHeight
 * bytes are read row by row as one grey value each. The constructor checks only that the crop's
 * right and bottom edges fit. getMatrix and getRow copy from the backing array starting at offset
 * (top + row) × dataWidth + left.
 */
package app.qrcode;

import app.compose.ComposeHelpers;
import app.qr2.LuminanceSource;

public final class YuvLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public YuvLuminanceSource(byte[] bArr, int i, int i2, int i3, int i4, int i5, int i6) {
        super(i5, i6, 0);
        if (i5 + i3 > i || i6 + i4 > i2) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = bArr;
        this.dataWidth = i;
        this.dataHeight = i2;
        this.left = i3;
        this.top = i4;
    }

    @Override
    public final byte[] getMatrix() {
        int i = this.dataWidth;
        byte[] bArr = this.data;
        int i2 = this.width;
        int i3 = this.height;
        // When the crop covers the whole frame, the backing array itself is returned rather than a
        // copy, so writing to it changes the frame data.
        if (i2 == i) {
            if (i3 == this.dataHeight) {
                return bArr;
            }
        }
        int i4 = i2 * i3;
        byte[] bArr2 = new byte[i4];
        int i5 = (this.top * i) + this.left;
        // With full-width rows, left must be 0, so the crop is one contiguous block that a single
        // arraycopy moves; for example width 640 and top 100 start at offset 64000.
        if (i2 == i) {
            System.arraycopy(bArr, i5, bArr2, 0, i4);
            return bArr2;
        }
        int i6 = 0;
        while (i6 < i3) {
            System.arraycopy(bArr, i5, bArr2, i6 * i2, i2);
            i5 += this.dataWidth;
            i6++;
        }
        return bArr2;
    }

    @Override
    public final byte[] getRow(int i, byte[] bArr) {
        if (i < 0 || i >= this.height) {
            throw new IllegalArgumentException(ComposeHelpers.suffixInt("Requested row is outside the image: ", i));
        }
        int i2 = this.width;
        // The caller's buffer is reused only when it holds at least width bytes; otherwise a new
        // array is returned, so callers must use the return value.
        if (bArr == null || bArr.length < i2) {
            bArr = new byte[i2];
        }
        System.arraycopy(this.data, ((this.top + i) * this.dataWidth) + this.left, bArr, 0, i2);
        return bArr;
    }
}
