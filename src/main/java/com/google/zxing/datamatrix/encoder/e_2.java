package com.google.zxing.datamatrix.encoder;

/** The Reed-Solomon error correction of a Data Matrix block, computed by the served ErrorCorrection. */
public final class e_2 {
    private e_2() {
    }

    /** The errorCodewords error codewords of the block of data codewords. */
    public static String a(int errorCodewords, String codewords) {
        SymbolInfo oneBlock = new SymbolInfo(false, codewords.length(), errorCodewords, 1, 1, 1);
        return ErrorCorrection.encodeECC200(codewords, oneBlock).substring(codewords.length());
    }
}
