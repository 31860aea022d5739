/*
 * Starts GATT reads, writes and notification setup for one queued operation. Every public call
 * runs inside guarded, so a SecurityException from a missing Bluetooth permission is logged and
 * turned into false instead of escaping. Writes take one of two paths by API level: from API 33
 * the value is passed with the call and the returned status code must equal SUCCESS, while older
 * levels need the value stored on the characteristic or descriptor before a call that returns a
 * boolean.
 */
package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import app.core.GattOperation
import client.Logger
import java.util.UUID

/**
 * Starts the GATT operations of a queued transaction on its connection. Each call returns
 * whether the operation was started; its result arrives later through the GATT callback.
 */
@SuppressLint("MissingPermission")
class GattClient(private val logger: Logger, private val kind: Int) {

    fun readCharacteristic(op: GattOperation): Boolean = guarded(op) {
        op.gatt.readCharacteristic(op.characteristic)
    }

    fun writeCharacteristic(op: GattOperation): Boolean = guarded(op) {
        // A null value is sent as an empty array, not skipped.
        val value = op.value ?: ByteArray(0)
        if (Build.VERSION.SDK_INT >= 33) {
            op.gatt.writeCharacteristic(op.characteristic, value, op.writeType) == BluetoothStatusCodes.SUCCESS
        } else {
            // Before API 33 the write call reads its write type and value from the characteristic,
            // so both must be set on it first.
            @Suppress("DEPRECATION")
            op.characteristic.writeType = op.writeType
            @Suppress("DEPRECATION")
            op.characteristic.value = value
            @Suppress("DEPRECATION")
            op.gatt.writeCharacteristic(op.characteristic)
        }
    }

    /** Writes the transaction's value to the characteristic's client configuration descriptor. */
    fun writeDescriptor(op: GattOperation): Boolean = guarded(op) {
        val descriptor = op.characteristic.getDescriptor(CLIENT_CONFIG) ?: return@guarded false
        // With no value given, the descriptor gets the enable-notification value.
        writeDescriptor(op.gatt, descriptor, op.value ?: BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
    }

    /** Turns on notifications locally and on the device, through the client configuration descriptor. */
    fun enableNotification(op: GattOperation): Boolean = guarded(op) {
        // Local delivery is switched on first; if the stack refuses, no descriptor write is
        // attempted and the call returns false.
        if (!op.gatt.setCharacteristicNotification(op.characteristic, true)) return@guarded false
        val descriptor = op.characteristic.getDescriptor(CLIENT_CONFIG) ?: return@guarded false
        // A characteristic that supports indication gets the indication value, even if it also
        // supports notification.
        val value = if (op.characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0)
            BluetoothGattDescriptor.ENABLE_INDICATION_VALUE else BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        writeDescriptor(op.gatt, descriptor, value)
    }

    private fun writeDescriptor(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, value: ByteArray): Boolean =
        if (Build.VERSION.SDK_INT >= 33) {
            gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            descriptor.value = value
            @Suppress("DEPRECATION")
            gatt.writeDescriptor(descriptor)
        }

    /**
     * Only SecurityException is caught; any other exception still reaches the caller.
     */
    private inline fun guarded(op: GattOperation, block: () -> Boolean): Boolean =
        try {
            block()
        } catch (e: SecurityException) {
            logger.logError("(BLE) Missing Bluetooth permission for " + op.characteristic.uuid)
            false
        }

    companion object {
        /** The client characteristic configuration descriptor. */
        @JvmField
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
