package com.google.zxing.datamatrix.encoder;

/**
 * The size of a Data Matrix symbol as the app's writer (app.dialogs.DataMatrixWriter) reads it,
 * taken from the served SymbolInfo: dataCapacity data codewords, errorCodewords error codewords,
 * matrixWidth and matrixHeight the width and height of one data region, blockErrorCodewords the
 * error codewords of one interleaved block.
 */
public final class SymbolSize {
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int blockErrorCodewords;
    private final SymbolInfo info;

    private SymbolSize(SymbolInfo info) {
        this.info = info;
        this.dataCapacity = info.getDataCapacity();
        this.errorCodewords = info.getErrorCodewords();
        this.matrixWidth = info.matrixWidth;
        this.matrixHeight = info.matrixHeight;
        this.blockErrorCodewords = info.getErrorLengthForInterleavedBlock(1);
    }

    /** The smallest symbol of the given shape that holds dataCodewords codewords. */
    public static SymbolSize lookup(int dataCodewords, SymbolShapeHint shape) {
        return new SymbolSize(SymbolInfo.lookup(dataCodewords, shape));
    }

    /** The data codewords of the given interleaved block (counted from 1). */
    public int dataLengthForBlock(int block) {
        return info.getDataLengthForInterleavedBlock(block);
    }

    /** The data regions side by side. */
    public int horizontalDataRegions() {
        return info.getSymbolDataWidth() / info.matrixWidth;
    }

    /** The interleaved blocks that the error correction is split into. */
    public int interleavedBlockCount() {
        return info.getInterleavedBlockCount();
    }

    /** The data regions one above the other. */
    public int verticalDataRegions() {
        return info.getSymbolDataHeight() / info.matrixHeight;
    }
}
