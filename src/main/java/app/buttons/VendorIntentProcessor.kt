/*
 * Interprets vendor intents from a Bluetooth PTT microphone, given as an array holding the action
 * and the button state. TALK with state 1 or 0 becomes a pressed or released Ptt1 ButtonState on a
 * hold-to-talk DellkingButtonProfile keyed by the device address. SOS goes to the EmergencyHandler
 * when it has a contact; otherwise a press sets the selected channel contact as the ServiceClient
 * source. Other actions are logged and return false.
 */
package app.buttons

import android.bluetooth.BluetoothDevice
import app.account2.ButtonAction
import app.account2.ButtonHandler2
import app.account2.ButtonKey
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.DeviceMatcher
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.emergency.EmergencyHandler
import app.emergency.ShiftEventKind
import app.headset.ButtonState
import app.messages.ServiceClient
import app.ui.LogSink

class VendorIntentProcessor(
    private val emergency: EmergencyHandler,
    private  val messageEnvironment: ServiceClient,
    private val contactSelector: ChannelNavigator,
    private val pttKeyProcessor: ButtonHandler2,
    private val logger: LogSink):DeviceMatcher {

    override fun matchesDevice(eventArray:Array<Any?>, device: BluetoothDevice, matchAnyDevice:Boolean):Boolean {
        // Element 0 is the action and element 1 the state, so the array needs at least two
        // elements; a state that is not an Int, or an action that is not a String, becomes null.
        val buttonState = eventArray[1] as? Int
        // A null or empty Bluetooth name falls back to "PTT MIC" for both the profile and the log
        // lines.
        val deviceName = device.name?.takeIf { it.isNotEmpty() } ?: "PTT MIC"
        val action = eventArray[0] as? String
        if(action == "TALK") {
            val state = when(buttonState) {
                null -> {
                    logger.info("(Vendor Specific Intent Processor) unsupported button state:" +
                            "$buttonState for the action $action from the device $deviceName")
                    return false
                }
                1 -> { ButtonAction.PRESSED }
                0 -> { ButtonAction.RELEASED }
                else -> {
                    logger.info("(Vendor Specific Intent Processor) unsupported button state:" +
                            "$buttonState for the action $action from the device $deviceName")
                    return false
                }
            }

            val button = DellkingButtonProfile(
                device.address,
                deviceName,
                ButtonMode2.HOLD_TO_TALK,
                true, matchAnyDevice)

            val event = ButtonState(button, state, ButtonKey.Ptt1)
            pttKeyProcessor.handleEvent(event, null)
            return true
        }

        if(action == "SOS") {
            // Any state other than 1, including null, counts as a release.
            val state = buttonState == 1
            val contact = emergency.getContact()
            if(contact != null) {
                if(state) {
                    emergency.onEmergencyButtonDown(ShiftEventKind.HARDWARE,null)
                } else {
                    // On release with an emergency contact, only isOnEmergencyCall is called, and
                    // the event still returns true.
                    emergency.isOnEmergencyCall()
                }
                return true
            }
            val destination:Contact? = if(state) {
                contactSelector.selectionState.contact
            } else {
                null
            }
            // A press with a selected contact sets it as source with type Dellking and returns
            // true; a press with no selection also returns true; a release without an emergency
            // contact is logged and returns false.
            if(destination != null) {
                messageEnvironment.setSource(destination, ButtonType.Dellking)
                return true
            }
            if(state) {
                return true
            }
            logger.info("(Vendor Specific Intent Processor) unsupported button state:" +
                    "$buttonState for the action $action from the device $deviceName")
            return false
        }
        logger.info("(Vendor Specific Intent Processor) " +
                "received unsupported action: $action " +
                "with a button state:$buttonState from the device $deviceName")
        return false
    }
}
