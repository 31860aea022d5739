package com.google.zxing.datamatrix.encoder;

/**
 * The size of a Data Matrix symbol as the app's writer (app.dialogs.DataMatrixWriter) reads it,
 * taken from the served SymbolInfo: b data codewords, c error codewords, d and e the width and
 * height of one data region, h the error codewords of one interleaved block.
 */
public final class j_2 {
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int h;
    private final SymbolInfo info;

    private j_2(SymbolInfo info) {
        this.info = info;
        this.b = info.getDataCapacity();
        this.c = info.getErrorCodewords();
        this.d = info.matrixWidth;
        this.e = info.matrixHeight;
        this.h = info.getErrorLengthForInterleavedBlock(1);
    }

    /** The smallest symbol of the given shape that holds dataCodewords codewords. */
    public static j_2 e(int dataCodewords, SymbolShapeHint shape) {
        return new j_2(SymbolInfo.lookup(dataCodewords, shape));
    }

    /** The data codewords of the given interleaved block (counted from 1). */
    public int a(int block) {
        return info.getDataLengthForInterleavedBlock(block);
    }

    /** The data regions side by side. */
    public int b() {
        return info.getSymbolDataWidth() / info.matrixWidth;
    }

    /** The interleaved blocks that the error correction is split into. */
    public int c() {
        return info.getInterleavedBlockCount();
    }

    /** The data regions one above the other. */
    public int d() {
        return info.getSymbolDataHeight() / info.matrixHeight;
    }
}
