/*
 * Turns a Bluetooth LE device's button bitmask into press and release events. For each of five
 * bindings it compares the current bit with the same bit in the device's stored buttonState, and
 * emits one event for each bit that differs. The stored state is only read here and is never
 * updated.
 */
package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.headset.ButtonState
import com.seldezo.core.bluetooth.BluetoothLeDevice

// BT button mapper.
class FullButtonMapper : BluetoothButtonActionProvider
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
			val binding: ButtonBinding = buttonBindings[i]

			// Save all events.
			val isPressedNow = (currButtons and binding.mask) != 0
			// Example: stored 1, current 3. The mask-1 bit is unchanged and the mask-2 bit went
			// from 0 to 1, so the result is a single PRESSED event for the mask-2 binding.
			val isPressedLast = (k and binding.mask) != 0
			if (isPressedNow != isPressedLast)
			{
				val state = ButtonState(
					button,
					if (isPressedNow) ButtonAction.PRESSED else ButtonAction.RELEASED,
					binding.subtype,
					binding.index,
					bluetoothLeDevice,
				)
				states.add(state)
			}
		}

		// Empty when no bit changed; events follow the order of buttonBindings.
		return states
	}

	companion object
	{
		// Each mask is a distinct single bit (1 to 16), so each binding tests exactly one button.
		private val buttonBindings = arrayOf(
			ButtonBinding(1, ButtonKey.Ptt1, 0),
			ButtonBinding(2, ButtonKey.Ptt2, 1),
			ButtonBinding(4, ButtonKey.Sos, 2),
			ButtonBinding(8, ButtonKey.Previous, 0),
			ButtonBinding(16, ButtonKey.Next, 0)
		)
	}
}
