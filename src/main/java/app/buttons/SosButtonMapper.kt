/*
 * Converts a Bluetooth LE button bitmask into press and release events for three bindings. It
 * emits one event for each bit that differs from the device's stored buttonState.
 */
package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.headset.ButtonState
import com.seldezo.core.bluetooth.BluetoothLeDevice

// SOS button mapper.
internal class SosButtonMapper : BluetoothButtonActionProvider
{
	override fun getButtonActions(
		currButtons: Int,
		button: Account2,
		bluetoothDevice: BluetoothDevice,
		bluetoothLeDevice: BluetoothLeDevice
	): List<ButtonState>
	{
		val states = ArrayList<ButtonState>()
		val k = bluetoothLeDevice.buttonState

		for (i in buttonBindings.indices)
		{
			val binding = buttonBindings[i]

			// Very similar to PttButtonMapper
			val b1 = (currButtons and binding.mask) != 0
			val b2 = (k and binding.mask) != 0

			// Example: stored 2, current 0. Only mask 2 changed, giving one RELEASED event for the
			// Sos binding.
			if (b1 != b2)
				states.add(
					ButtonState(
						button,
						if (b1) ButtonAction.PRESSED else ButtonAction.RELEASED,
						binding.subtype,
						binding.index,
						bluetoothLeDevice,
					)
				)
		}

		return states
	}

	companion object
	{
		// In this layout Sos is mask 2 and Ptt2 is mask 4, the reverse of FullButtonMapper, where
		// Ptt2 is 2 and Sos is 4.
		private val buttonBindings = arrayOf(
			ButtonBinding(1, ButtonKey.Ptt1, 0),
			ButtonBinding(2, ButtonKey.Sos, 2),
			ButtonBinding(4, ButtonKey.Ptt2, 1)
		)
	}
}
