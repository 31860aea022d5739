package usb

import android.hardware.usb.UsbDevice

interface UsbDataSource {
    fun findDevice(): UsbDevice?

    fun listDevices(): List<UsbDevice>

    suspend fun isPermissionGranted(): Boolean

    suspend fun awaitReady()

    fun requestPermission(device: UsbDevice?)

    /**
     * Null means no bytes arrived or no connection could be opened; the reader skips it before
     * polling again.
     */
    suspend fun readBytes(length: Int, timeout: Int): ByteArray?
}
