package barcode

/** Encodes contents as a barcode image; the interface lives in app.qr2. */
typealias CodeWriter = app.qr2.Writer
