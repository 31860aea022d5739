package barcode

/** The hints that an encoder takes; the enum belongs with the writer in app.qr2. */
typealias EncodeHint = app.qr2.EncodeHintType
