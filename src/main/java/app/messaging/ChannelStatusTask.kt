package app.messaging

import app.contacts.Contact
import org.json.JSONObject

/**
 * Hands a command that a user or a channel sent on to the messenger, on the session's task queue.
 * Kind 0 is the response to a command of ours, whose "error" (empty on success) is the status that
 * the messenger's onCommand takes with the command's name; kind 1 is a request, which is dropped
 * when a restriction blocks its command; a call command also goes to the dispatcher, a pin command to
 * the pin handler, an emergency's start or end to the emergency handler. A task queued under an
 * earlier session does nothing.
 */
class ChannelStatusTask(
    private val userId: String,
    private val messenger: SessionMessenger,
    private val json: JSONObject,
    private val contact: Contact,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (userId != messenger.getUserId()) return
        val command = json.optString("command")
        if (command.isEmpty()) {
            messenger.getLogger().error("Skipping a command from $contact (missing command)")
            return
        }
        if (kind == 0) {
            val error = json.optString("error").ifEmpty { null }
            messenger.getLogger().info("Command response $command from $contact" + if (error != null) " ($error)" else "")
            messenger.onCommand(contact, error, json, false, command)
        } else {
            if (messenger.processCommand(command, json)) {
                messenger.getLogger().error("Skipping command $command from $contact (restricted)")
                return
            }
            messenger.getLogger().info("Command $command from $contact")
            // A dispatch channel's call commands go to the dispatcher.
            if (command in app.dispatch3.CallDispatcher.CALL_COMMANDS) messenger.getNetworkEnvironment().getNotifications().handleCommand(command, json, contact)
            // A channel's pin commands go to the pin handler, which records them and reloads the channel's pins.
            if (command == "pin_message" || command == "unpin_message") {
                val app = (app.ui.AppServices.appContext as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as com.seldezo.ui.ApplicationComponent
                app.pinHandlerProvider.get().handleCommand(app.clientSessionProvider.get() as app.net.ClientSession, command, json.toString(), contact)
            }
            // A member's emergency on a channel, its start and its end, goes to the emergency handler with its author.
            if ((command == "emergency_start" || command == "emergency_end") && contact is app.contacts.Group2) {
                val emergency = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
                val author = app.channel.RoleFunctionEntry(0, json.optString("author"), json.optString("author_full_name"))
                if (command == "emergency_start") emergency.parseEmergencyMessage(json, contact, author) else emergency.buildEmergencyMessage(json, contact, author)
            }
            messenger.onCommand(contact, null, json, false, command)
        }
    }
}
