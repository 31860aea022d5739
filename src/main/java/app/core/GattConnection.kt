/*
 * Holds one device's GATT link, together with its callback and the application context. Equality
 * and hashing use only the device address, so two instances for the same device count as one in
 * sets and maps.
 */
package app.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import app.geom.DebugLog
import app.ui.AppServices
import cloudbridge.DeviceNames

class GattConnection(
    context: Context,
    @JvmField val callback: BluetoothGattCallback,
    @JvmField val device: BluetoothDevice,
) {
    /**
     * Keeps the application context rather than the caller's context, so an Activity passed in is
     * not held.
     */
    @JvmField val context: Context = context.applicationContext
    @JvmField var connectionState: Int = 0
    @JvmField var gatt: BluetoothGatt? = null

    @JvmField var autoReconnect: Boolean = false
    @JvmField var retryCount: Int = 0

    /**
     * Disconnects, then closes, and ignores errors from either step before clearing gatt; a second
     * call finds gatt null and does nothing.
     */
    fun disconnect() {
        gatt?.let { g ->
            try { g.disconnect() } catch (_: Throwable) {}
            try { g.close() } catch (_: Throwable) {}
            DebugLog.log("(BLE) Disconnecting from ", DeviceNames.describe(device), AppServices.logger)
        }
        gatt = null
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return (other as? GattConnection)?.device?.address == device.address
    }

    override fun hashCode(): Int = device.address?.hashCode() ?: 0
}
