package com.google.zxing.datamatrix.encoder;

/** The high-level encoding of Data Matrix text into codewords, done by the served HighLevelEncoder. */
public final class f_2 {
    private f_2() {
    }

    /** The codewords of msg for a symbol of the given shape; forceC40 starts in C40 mode. */
    public static String c(String msg, SymbolShapeHint shape, boolean forceC40) {
        return HighLevelEncoder.encodeHighLevel(msg, shape, null, null, forceC40);
    }
}
