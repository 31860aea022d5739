/*
 * GATT contract: one method receives notified characteristic values, and the other reads a
 * characteristic and hands its bytes to the result callback instead of returning them.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

interface BluetoothGattCallbacks {
    fun onCharacteristicNotification(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
    )

    fun readCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        result: (ByteArray) -> Unit,
    )
}
