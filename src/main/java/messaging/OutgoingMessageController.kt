package messaging

import org.json.JSONObject

/**
 * Manages policy decisions about outgoing messages.
 */
public interface OutgoingMessageController {

    /**
     * The current status of the outgoing message restriction.
     */
    public var status: OutgoingMessageRestrictionStatus

    /**
     * Sends a server command.
     * @param command The command text.
     * @param reason The reason for sending the command.
     * @return `true` if the command is sent; `false` if it's blocked.
     */
    public fun sendCommand(command: String, reason: String?): Boolean

    /**
     * Sends a JSON-encoded server command.
     * @param command The command text.
     * @param json The JSON-encoded text.
     * @return `true` if the command is sent; `false` if it's blocked.
     */
    public fun sendCommandJson(command: String, json: JSONObject?): Boolean
}
