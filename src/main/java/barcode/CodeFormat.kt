package barcode

/** The barcode formats; the enum lives in app.qr2. */
typealias CodeFormat = app.qr2.BarcodeFormat
