package com.google.zxing.datamatrix.encoder;

import java.nio.charset.Charset;

/**
 * The input of the compact Data Matrix encoding that app.dialogs.DataMatrixWriter builds: the text
 * (with any macro 05/06 header and trailer already taken off), the preferred charset (null for
 * none), the FNC1 character (-1 for none), the symbol shape and the macro (5, 6 or 0). chars holds
 * the characters of the text, one per input position.
 */
public final class EncodingInput {
    static final String MACRO_05_HEADER = "[)>\u001E05\u001D";
    static final String MACRO_06_HEADER = "[)>\u001E06\u001D";
    static final String MACRO_TRAILER = "\u001E\u0004";

    public final char[] chars;
    final String content;
    final Charset charset;
    final int fnc1;
    final SymbolShapeHint shape;
    final int macroId;

    public EncodingInput(String content, Charset charset, int fnc1, SymbolShapeHint shape, int macroId) {
        this.content = content;
        this.charset = charset;
        this.fnc1 = fnc1;
        this.shape = shape;
        this.macroId = macroId;
        this.chars = content.toCharArray();
    }

    /** The text as the served MinimalEncoder reads it, with the macro header and trailer back on. */
    String message() {
        if (macroId == 5) {
            return MACRO_05_HEADER + content + MACRO_TRAILER;
        }
        if (macroId == 6) {
            return MACRO_06_HEADER + content + MACRO_TRAILER;
        }
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
