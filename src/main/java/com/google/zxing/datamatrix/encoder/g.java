package com.google.zxing.datamatrix.encoder;

/**
 * An edge of the compact Data Matrix encoding (see f_2.b): the codewords that encode the input up
 * to its end position; f is their number.
 */
public final class g {
    public final int f;
    final byte[] codewords;

    g(byte[] codewords) {
        this.codewords = codewords;
        this.f = codewords.length;
    }
}
