package com.google.zxing.datamatrix.encoder;

/**
 * An edge of the compact Data Matrix encoding (see EncodingEdges.addEdges): the codewords that encode the input up
 * to its end position; size is their number.
 */
public final class EncodingEdge {
    public final int size;
    final byte[] codewords;

    EncodingEdge(byte[] codewords) {
        this.codewords = codewords;
        this.size = codewords.length;
    }
}
