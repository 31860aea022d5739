package barcode

/** The hints that an encoder takes; the enum is zxing's com.google.zxing.EncodeHintType. */
typealias EncodeHint = com.google.zxing.EncodeHintType
