/*
 * Passes the outgoing-message status and both command forms through to a
 * UserInteractionsController; setting the status also shows the status message as a toast.
 */
package app.status2

import messaging.OutgoingMessageController
import messaging.OutgoingMessageRestrictionStatus
import app.ui.UiManager
import app.userinteractions.UserInteractionsController
import org.json.JSONObject

class ProxyStatusHandler(private val delegate: UserInteractionsController, private val settings: UiManager) : OutgoingMessageController {
    override var status: OutgoingMessageRestrictionStatus
        get() = delegate.status
        set(status) {
            // The delegate is updated first, so a status without a message changes state and shows
            // no toast.
            delegate.status = status

            val message = status.message
            if (message != null) {
                settings.showToast(message, null)
            }
        }
    override fun sendCommand(command: String, value: String?) = delegate.sendCommand(command, value)
    override fun sendCommandJson(command: String, value: JSONObject?) = delegate.sendCommandJson(command, value)
}
