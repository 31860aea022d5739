package com.seldezo.ui

/**
 * Starting a QR scan from an activity instance is what QrScanLauncher does.
 */
typealias QrScanManagerNonStatic = QrScanLauncher
