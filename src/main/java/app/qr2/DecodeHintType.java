package app.qr2;

/** The keys of the hints that a decode call takes. */
public enum DecodeHintType {
    /** A collection of the BarcodeFormats to look for. */
    POSSIBLE_FORMATS,
    /** Spend more time to find a barcode. */
    TRY_HARDER,
    /** The character set of the encoded text, as a name such as "UTF-8". */
    CHARACTER_SET,
    /** The ResultPointCallback told of each point found on the way. */
    NEED_RESULT_POINT_CALLBACK,
    /** Try the inverted image too when nothing is found. */
    ALSO_INVERTED
}
