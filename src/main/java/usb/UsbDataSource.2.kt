package usb

import android.hardware.usb.UsbDevice

interface UsbDataSource {
    /**
     * Null means no bytes arrived or no connection could be opened.
     */
    suspend fun readBytes(length: Int, timeout: Int): ByteArray?
    fun findDevice(): UsbDevice?
    suspend fun awaitReady()
    fun listDevices(): List<UsbDevice>
    fun requestPermission(device: UsbDevice?)
    suspend fun isPermissionGranted(): Boolean
}
