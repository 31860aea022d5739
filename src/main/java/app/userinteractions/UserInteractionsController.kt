package app.userinteractions

import app.session.ChatSessionBridge
import messaging.OutgoingMessageController
import messaging.OutgoingMessageRestrictionStatus

import org.json.JSONObject

class UserInteractionsController(private val host: ChatSessionBridge) :
    OutgoingMessageController {
    /**
     * Restricted only when the host holds interactions restricted (isActive) and is also ready.
     */
    override var status: OutgoingMessageRestrictionStatus
        get() = OutgoingMessageRestrictionStatus(
            host.isActive && host.isReady,
            host.getSessionToken()
        )
        set(value) {
            host.settings.runAction(null)
        }

    override fun sendCommand(command: String, reason: String?): Boolean {
        // The enable intent passes false and the disable intent passes true. Both return true
        // whether or not the state changes. Any other command returns false.
        if ("com.seldezo.intent.userInteractions.enable" == command) {
            setInteractionsEnabled(reason, false)
            return true
        }
        if ("com.seldezo.intent.userInteractions.disable" == command) {
            setInteractionsEnabled(reason, true)
            return true
        }
        return false
    }

    /**
     * options is not read. Only enable_user_interactions is accepted here.
     */
    override fun sendCommandJson(command: String, options: JSONObject?): Boolean {
        if ("enable_user_interactions" == command) {
            setInteractionsEnabled(null, false)
            return true
        }
        return false
    }

    /**
     * suspendInteractions runs only when enable is true and the host already holds them restricted.
     * Setting the state, disconnecting and committing then always run in that order.
     */
    private fun setInteractionsEnabled(preferredAccount: String?, enable: Boolean) {
        if (enable && this.host.isActive) {
            this.host.suspendInteractions()
        }
        this.host.setInteractionsState(enable)
        this.host.disconnect(preferredAccount)
        this.host.commitChanges()
    }
}
