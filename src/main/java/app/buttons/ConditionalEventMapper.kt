package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.bluetooth.BluetoothButtonActionProvider
import app.bluetooth.BluetoothController
import app.headset.ButtonState
import app.ui.AppServices
import com.seldezo.core.bluetooth.BluetoothLeDevice

// EventMapper which disable itself, when a relevant provider is not available.
internal class ConditionalEventMapper(private val kind: Int): BluetoothButtonActionProvider
{
	// Null disables this mapper for the device; an empty list keeps it active without emitting
	// events.
	override fun getButtonActions(i: Int, button: Account2, bluetoothDevice: BluetoothDevice, bluetoothLeDevice: BluetoothLeDevice): List<ButtonState>?
	{
		when (kind)
		{
			// Kind 0 always disables.
			0 -> return null
			else ->
			{
				// Disable this connector, if the BlueMeltatia SDK does not support the device.
				if (i == 0 || i == 1)
				{
					// Only values 0 and 1 consult the SDK; any other value stays enabled.
					if (!(AppServices.blueMeltatiaSdkConnectionProvider.get() as BluetoothController).isDeviceSupported(bluetoothDevice))
						return null
				}
				return emptyList()
			}
		}
	}}
