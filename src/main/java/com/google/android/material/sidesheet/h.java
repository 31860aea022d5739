package com.google.android.material.sidesheet;

import common.ECIEncoderSet;

/**
 * The text that a QR code encodes and the charset encoders that may encode it; the segments and
 * tokens of an encoding (encode.Segment, encode.Token) read their characters and charsets here.
 */
public final class h {
    /** The text to encode. */
    public final String d;
    /** The encoders that an ECI index names. */
    public final ECIEncoderSet e;

    public h(String d, ECIEncoderSet e) {
        this.d = d;
        this.e = e;
    }
}
