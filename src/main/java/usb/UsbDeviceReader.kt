/*
 * Reads raw bytes from an attached USB device, connecting lazily on the first read. readBytes,
 * under a mutex, picks a device whose vendor and product ids appear in knownDevices and requests
 * permission for it if needed. It then claims the first suitable interface and keeps its
 * connection and endpoint for later bulk reads. awaitReady drops the connection so the next read
 * reconnects, and isPermissionGranted reports whether a connection is held.
 */
package usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UsbDeviceReader(
    private val usbManagerProvider: ServiceFactory2,
    private val logger: LogSink,
    private val context: Context
) : UsbDataSource {

    private var connection: UsbDeviceConnection? = null
    private var endpoint: UsbEndpoint? = null
    private var device: UsbDevice? = null
    private val mutex: Mutex = Mutex()

    override suspend fun isPermissionGranted(): Boolean {
        mutex.withLock {
            return connection != null
        }
    }

    override suspend fun awaitReady() {
        mutex.withLock {
            connection?.close()
            connection = null
        }
    }

    /**
     * Only records the device, and makes no permission request. readBytes falls back to this
     * device when no known device with permission is found.
     */
    override fun requestPermission(device: UsbDevice?) {
        this.device = device
    }

    override fun listDevices(): List<UsbDevice> {
        val manager = usbManagerProvider.get() as UsbManager? ?: return emptyList()
        return manager.deviceList.values.toList()
    }

    /**
     * Returns null when no manager or device is available, no interface could be claimed, or the
     * transfer returns zero or less. On success the whole length-sized buffer is returned, and
     * bytes past the received count stay zero.
     */
    override suspend fun readBytes(length: Int, timeout: Int) = mutex.withLock {
        if (connection == null) {
            val manager = usbManagerProvider.get() as UsbManager? ?: return@withLock null
            val known = manager.deviceList.values.find { d ->
                knownDevices.any { it.vendorId == d.vendorId && it.productId == d.productId }
            }
            if (known != null) {
                // The permission request is not awaited. This read goes on with any device set
                // earlier, and a later read, after permission is granted, picks the known device
                // up.
                if (!manager.hasPermission(known)) {
                    val intent = Intent("com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION")
                    intent.setPackage(context.packageName)
                    manager.requestPermission(
                        known,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
                    )
                } else {
                    this.device = known
                }
            }
            val device = this.device
            if (device == null) {
                logger.info("(USB) No device found")
                return@withLock null
            }
            // Interfaces are examined in order. The first matching interface with an inbound
            // endpoint that is claimed supplies endpoint and connection.
            loop@ for (i in 0 until device.interfaceCount) {
                val intf = this.device!!.getInterface(i)
                if (intf.interfaceClass != 10) {
                    continue@loop
                }
                // First inbound endpoint of the interface, or none
                endpoint = null
                for (j in 0 until intf.endpointCount) {
                    val ep = intf.getEndpoint(j)
                    if (ep.direction == 128) {
                        endpoint = ep
                        break
                    }
                }
                if (endpoint != null) {
                    val current = this.device!!
                    val conn = if (manager.hasPermission(current)) manager.openDevice(current) else null
                    if (conn != null && conn.claimInterface(intf, true)) {
                        connection = conn
                        break@loop
                    } else {
                        // A connection that cannot claim the interface is closed, and the scan
                        // moves on to the next interface.
                        conn?.close()
                        connection = null
                    }
                }
            }
            logger.info("(USB) Connected to USB device ${this.device!!.productName}")
        }
        val conn = connection ?: return@withLock null
        val bytes = ByteArray(length)
        val received = conn.bulkTransfer(endpoint, bytes, length, timeout)
        if (received > 0) {
            bytes
        } else {
            null
        }
    }

    override fun findDevice(): UsbDevice? {
        return device
    }

    companion object {

        /**
         * Matched on vendorId and productId only; the first attached device in the manager's list
         * that matches any entry is chosen.
         */
        private val knownDevices = listOf(
            ManufacturerDetails("X-COMM", 4251, 37376),
            ManufacturerDetails("Jabra", 2830, 11872),
            ManufacturerDetails("Stone Mountain", 1003, 8260),
            ManufacturerDetails("Klein", 115, 2236)
        )
    }
}
