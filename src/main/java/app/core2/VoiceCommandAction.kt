/*
 * Runs one of five voice-command actions, chosen by kind, on the manager's controllers. Kinds 0
 * and 3 press the voice-command button for a contact, kind 1 reports an emergency exit, kind 2
 * sends an emergency when a contact is set, and any other kind switches talk mode to hands-free.
 */
package app.core2

import emergency.EmergencyAction
import emergency.EmergencyEvent
import app.account2.ButtonType
import app.ui.UiManager
import messages.TalkMode

class VoiceCommandAction(val owner: SpeechManager, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 first selects the history store's current contact, with no channel, and then
            // presses the button for it; with no current contact it does nothing.
            0 -> {
                val manager = owner
                val contact = manager.historyStore.get().getCurrentContact()
                if (contact != null) {
                    manager.channelNavigator.get().setSelectedContact(contact, null, null)
                    manager.voiceController.get().onButtonPressed(contact, null, null, ButtonType.VoiceCommand)
                }
            }
            1 -> {
                owner.emergencyHandler.get().onEmergencyStarted(EmergencyEvent.EXIT, null, null, null, null)
            }
            // Without an emergency contact, the user sees a toast instead of getting no response.
            2 -> {
                val manager = owner
                if (manager.emergencyHandler.get().getContact() != null) {
                    manager.emergencyHandler.get().onInitiated(EmergencyAction.SEND)
                } else {
                    (manager.uiManager.get() as UiManager).showToast(manager.strings.getString("voice_commands_sos_unavailable"))
                }
            }
            // Kind 3 keeps the existing selection and passes its channel name and user along; with
            // no owner contact it shows a toast instead.
            3 -> {
                val manager = owner
                val selection = manager.channelNavigator.get().selectionState
                val contact = selection.getOwnerContact()
                if (contact != null) {
                    manager.voiceController.get().onButtonPressed(
                        contact, selection.getChannelName(), selection.getChannelUser(), ButtonType.VoiceCommand
                    )
                } else {
                    (manager.uiManager.get() as UiManager).showToast(manager.strings.getString("car_mode_no_contact_selected"))
                }
            }
            else -> {
                owner.voiceController.get().switchMode(TalkMode.HANDSFREE)
            }
        }
    }
}
