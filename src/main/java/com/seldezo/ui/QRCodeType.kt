package com.seldezo.ui

/**
 * What the QR scanner accepts is the scan mode of QRCodeCaptureActivity.
 */
typealias QRCodeType = ScanMode
