package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.headset.ButtonState
import com.seldezo.core.bluetooth.BluetoothLeDevice

class BluetoothLeEventMapper : BluetoothButtonActionProvider {
    companion object {
        /**
         * Each binding holds a bit mask, a key and a slot index. The slots match
         * BluetoothLeButton.getPriority: 0 Ptt1, 1 Ptt2, 2 Sos.
         */
        val bitMappings = arrayOf(
            ButtonBinding(1, ButtonKey.Ptt1, 0),
            ButtonBinding(2, ButtonKey.Sos, 2),
            ButtonBinding(4, ButtonKey.Ptt2, 1),
            ButtonBinding(8, ButtonKey.Previous, 0),
            ButtonBinding(16, ButtonKey.Next, 0)
        )
    }

    /**
     * Returns a list of button actions based on the state value.
     *
     * @param stateValue the current state value
     * @param button the associated button
     * @param bluetoothDevice the Bluetooth device
     * @param bluetoothLeDevice the associated Bluetooth LE device
     * @return the list of button actions
     */
    override fun getButtonActions(
        stateValue: Int,
        button: Account2,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BluetoothLeDevice
    ): List<ButtonState> {
        // Any value with bit 0x80 set produces no actions at all.
        if ((stateValue and 0x80) != 0) {
            return emptyList()
        }
        val actions: ArrayList<ButtonState> = ArrayList()
        // buttonState holds the previous mask. Only changed bits emit events, and this method does
        // not update it.
        val acc = bluetoothLeDevice.buttonState
        for (mapping in bitMappings) {
            val mask = mapping.mask
            val pressed = (stateValue and mask) != 0
            val wasPressed = (acc and mask) != 0
            // With a previous state of 1 and a new value of 4, Ptt1 is released and then Ptt2 is
            // pressed, in bitMappings order.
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
