package com.google.android.material.sidesheet;

import common.ECIEncoderSet;

/**
 * The text that a QR code encodes and the charset encoders that may encode it; the segments and
 * tokens of an encoding (encode.Segment, encode.Token) read their characters and charsets here.
 */
public final class QrEncodingInput {
    /** The text to encode. */
    public final String text;
    /** The encoders that an ECI index names. */
    public final ECIEncoderSet encoders;

    public QrEncodingInput(String text, ECIEncoderSet encoders) {
        this.text = text;
        this.encoders = encoders;
    }
}
