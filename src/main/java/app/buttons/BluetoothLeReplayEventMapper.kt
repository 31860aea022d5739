package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.headset.ButtonState
import com.seldezo.core.bluetooth.BluetoothLeDevice

class BluetoothLeReplayEventMapper : BluetoothButtonActionProvider {

    companion object {
        /**
         * Unlike BluetoothLeEventMapper, mask 4 is Replay, and Sos uses slot index 1.
         */
        val replayBitMappings = arrayOf(
            ButtonBinding(1, ButtonKey.Ptt1, 0),
            ButtonBinding(2, ButtonKey.Sos, 1),
            ButtonBinding(4, ButtonKey.Replay, 0),
            ButtonBinding(8, ButtonKey.Previous, 0),
            ButtonBinding(16, ButtonKey.Next, 0),
        )
    }

    /**
     * Returns a list of button actions based on the flags value.
     *
     * @param flagsValue the current flags value
     * @param button the associated button
     * @param bluetoothDevice the Bluetooth device
     * @param bluetoothLeDevice the associated Bluetooth LE device
     * @return a list of button states representing the button actions
     */
    override fun getButtonActions(
        flagsValue: Int,
        button: Account2,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BluetoothLeDevice
    ): List<ButtonState> {
        // There is no 0x80 check here, and bits above 16 are ignored.
        val actions: ArrayList<ButtonState> = ArrayList()
        val acc = bluetoothLeDevice.buttonState
        for (mapping in replayBitMappings) {
            val mask = mapping.mask
            val pressed = (flagsValue and mask) != 0
            val wasPressed = (acc and mask) != 0
            // With a previous state of 0 and flags of 5, Ptt1 is pressed and then Replay is
            // pressed. Unchanged bits emit nothing.
            if (pressed != wasPressed) {
                val action = ButtonState(
                    button,
                    if (pressed) ButtonAction.PRESSED else ButtonAction.RELEASED,
                    mapping.subtype,
                    mapping.index,
                    bluetoothLeDevice
                )
                actions.add(action)
            }
        }
        return actions
    }
}
