package usb

import android.hardware.usb.UsbDevice

interface UsbDataSource {
    fun findDevice(): UsbDevice?

    fun listDevices(): List<UsbDevice>

    suspend fun isPermissionGranted(): Boolean

    suspend fun awaitReady()

    fun requestPermission(device: UsbDevice?)

    /**
     * Returns null on no data, which the reader skips before polling again.
     */
    suspend fun readBytes(size: Int, timeout: Int): ByteArray?
}
