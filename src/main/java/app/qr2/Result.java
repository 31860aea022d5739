/*
 * Holds one decoded barcode: its text, raw bytes, format, the points where it was found, and a
 * metadata map created only when metadata is first added.
 */
package app.qr2;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
    public final BarcodeFormat format;
    public final byte[] rawBytes;
    public EnumMap resultMetadata;
    public ResultPoint[] resultPoints;
    public final String text;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        // The trailing int is ignored, and both constructors start with no metadata.
        this(text, rawBytes, resultPoints, format, 0);
        System.currentTimeMillis();
    }

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, int ignored) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.resultMetadata = null;
    }

    /**
     * The first map given is adopted as the same object, so later puts through putMetadata also
     * change the caller's map; a null argument is ignored.
     */
    public final void putAllMetadata(EnumMap metadata) {
        if (metadata != null) {
            Map map = this.resultMetadata;
            if (map == null) {
                this.resultMetadata = metadata;
            } else {
                map.putAll(metadata);
            }
        }
    }

    public final void putMetadata(ResultMetadataType type, Object value) {
        if (this.resultMetadata == null) {
            this.resultMetadata = new EnumMap(ResultMetadataType.class);
        }
        this.resultMetadata.put(type, value);
    }

    @Override
    public final String toString() {
        // toString is just the decoded text.
        return this.text;
    }
}
