/*
 * Contract that maps an integer state, an Account2 button and both the classic and LE handles of
 * one device to AccountSession entries, or to null.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.AccountSession
import com.seldezo.core.bluetooth.BluetoothLeDevice

public interface BluetoothButtonActionProvider {
    fun getButtonActions(
        state: Int,
        button: Account2,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BluetoothLeDevice,
    ): List<AccountSession>?
}
