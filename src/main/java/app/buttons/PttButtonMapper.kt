package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.headset.ButtonState
import com.seldezo.core.bluetooth.BluetoothLeDevice

// Standard PTT button mapper.
internal class PttButtonMapper : BluetoothButtonActionProvider
{
	// Returns one state per binding whose bit differs from cbDevice.buttonState. Example: last 3,
	// current 1 gives a single RELEASED for Ptt2. Bits other than 1 and 2 are ignored.
	override fun getButtonActions(
		currentButtons: Int,
		button: Account2,
		device: BluetoothDevice,
		cbDevice: BluetoothLeDevice
	): List<ButtonState>
	{
		val states = ArrayList<ButtonState>()
		val lastButtons = cbDevice.buttonState

		for (i in buttonBindings.indices)
		{
			val binding = buttonBindings[i]

			// When a specific bit is pressed but not in the last state then it was not pressed before and now it is down.
			// When a specific bit is not pressed but pressed in the last state then it was pressed before but now it is up.
			val c = (currentButtons and binding.mask) != 0
			val l = (lastButtons and binding.mask) != 0
			if (c != l)
				states.add(
					ButtonState(
						button,
						if (c) ButtonAction.PRESSED else ButtonAction.RELEASED,
						binding.subtype,
						binding.index,
						cbDevice,
					)
				)
		}

		return states
	}

	companion object
	{
		// Bits 1 and 2 map to Ptt1 at index 0 and Ptt2 at index 1.
		private val buttonBindings = arrayOf(
			ButtonBinding(1, ButtonKey.Ptt1, 0),
			ButtonBinding(2, ButtonKey.Ptt2, 1)
		)
	}
}
