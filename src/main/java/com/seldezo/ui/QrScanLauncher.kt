package com.seldezo.ui

/**
 * Opens the QR scanner for a network sign-on code; the result comes back under request code 11.
 */
class QrScanLauncher(private val activity: SeldezoActivityBase) {

    /**
     * A scanner that cannot be started is logged and reported by the activity.
     */
    fun startQrScan() {
        activity.launchActivityForResult(11, QRCodeCaptureActivity.createIntent(activity, ScanMode.NETWORK, "sign_on"))
    }
}
