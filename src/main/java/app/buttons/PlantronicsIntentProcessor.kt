/*
 * Handles a Plantronics headset event given as an array whose first item is an action string and
 * second an Int state. State 2 sends a Ptt1 RELEASED event for a TOGGLE profile keyed by the
 * device address. State 3 triggers the voice controller when buttons exist. Anything else is
 * logged and reported as unhandled.
 */
package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonKeyDispatcher
import app.account2.EventMatcher
import app.headset.ButtonState
import app.messages.TriggerSource
import app.messages.VoiceController
import app.ui.LogSink

// Processes events for Plantronics headsets
class PlantronicsIntentProcessor (
	private val pttButtons: ButtonRegistry,
	private val logger: LogSink,
	private val pttKeyProcessor: ButtonKeyDispatcher,
	private val messageManager: VoiceController)
	: EventMatcher
{
	override fun matches(arr: Array<Any?>, longPress: Boolean, device: BluetoothDevice): Boolean
	{
		val action = arr[0] as? String
		// A non-Int second item becomes null and so falls through to the unsupported log.
		val state = arr[1] as? Int
		// Uses a fixed label when the device has no name.
		val name = if (!device.name.isNullOrEmpty()) device.name else "Plantronics"
		val clear = device.address

		if (state == 2)
		{
			val event = ButtonState(PlantronicsButtonProfile(clear, name, ButtonMode2.TOGGLE, true, longPress), ButtonAction.RELEASED, ButtonKey.Ptt1)
			pttKeyProcessor.handleEvent(event, null)
			return true
		}

		// A null or empty button list sends state 3 to the log path instead of triggering.
		if (state == 3 && !pttButtons.getButtonList().isNullOrEmpty())
		{
			messageManager.trigger(TriggerSource.HARDWARE)
			return true
		}

		logger.info("(Plantronics Intent Processor) Unsupported action:$action with a button state: $state for device: $name")
		return false
	}
}
