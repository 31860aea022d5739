package com.seldezo.ui

/** What a QR code scan may accept: any code, or only a network's code. */
enum class ScanMode {
    ANY,
    NETWORK;

    /** The "mode" extra of [QRCodeCaptureActivity], which reads it back ignoring case. */
    override fun toString(): String = name.lowercase()
}
