package com.google.zxing.datamatrix.encoder;

/** The Reed-Solomon error correction of a Data Matrix block, computed by the served ErrorCorrection. */
public final class BlockErrorCorrection {
    private BlockErrorCorrection() {
    }

    /** The errorCodewords error codewords of the block of data codewords. */
    public static String createECCBlock(int errorCodewords, String codewords) {
        SymbolInfo oneBlock = new SymbolInfo(false, codewords.length(), errorCodewords, 1, 1, 1);
        return ErrorCorrection.encodeECC200(codewords, oneBlock).substring(codewords.length());
    }
}
