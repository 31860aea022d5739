package com.google.zxing.datamatrix.encoder;

/**
 * Writes the 4-byte header that goes before each stored audio packet (app.history5.HistoryItem
 * writes it, app.history5.HistoryTask reads it back): bytes 0 and 1 hold the packet length and
 * bytes 2 and 3 the second value, both little-endian. One buffer is reused for every packet.
 */
public final class i {
    public final byte[] a;

    public i() {
        a = new byte[4];
    }

    /** The codewords of the compact Data Matrix encoding that ends with the given edge. */
    public i(EncodingEdge edge) {
        a = edge.codewords;
    }

    /** Fills the header with the packet length and the second value, e.g. 528 gives 0x10, 0x02. */
    public void b(int length, int value) {
        a[0] = (byte) (length & 255);
        a[1] = (byte) ((length >> 8) & 255);
        a[2] = (byte) (value & 255);
        a[3] = (byte) ((value >> 8) & 255);
    }
}
