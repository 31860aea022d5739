package app.headset

import app.account2.Account2
import app.account2.AccountSession
import app.account2.ButtonAction
import app.account2.ButtonKey
import com.seldezo.core.bluetooth.BluetoothLeDevice

/**
 * Represents a button device with current state and metadata.
 *
 * @param bluetoothDevice The Bluetooth LE device, or null if not Bluetooth.
 */
class ButtonState(
    override val button: Account2,
    override val state: ButtonAction?,
    override val session: ButtonKey?,
    override val value: Int,
    val bluetoothDevice: BluetoothLeDevice?
) : AccountSession {

    /**
     * Builds a state with value 0 and no Bluetooth device, so both flags below read false.
     */
    constructor(button: Account2, state: ButtonAction?, session: ButtonKey?) : this(button, state, session, 0, null)

    /**
     * False whenever there is no Bluetooth device.
     */
    override fun isConnecting(): Boolean = bluetoothDevice?.createBond ?: false


    override fun isRunning(): Boolean = bluetoothDevice?.preferSpp ?: false

}
