package app.parsing

import app.account3.Account2
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallStatus
import app.calls2.DispatchCallTransfer
import app.messages.Message2
import app.messaging.MessageFactory
import app.session5.CallRecord
import org.json.JSONObject

/**
 * Reads a dispatch call from the JSON that the server sends for a channel: its id, status, user
 * and dispatcher, its messages and its transfers.
 */
object CallParser {
    @JvmStatic
    fun parse(json: JSONObject, channel: CallChannel, account: Account2, factory: MessageFactory): Call {
        val id = json.optLong("id", -1L)
        val statusName = json.optString("status")
        // An unknown or missing status counts as a call that has not been taken yet.
        val status = CallStatus.values().firstOrNull { it.name.equals(statusName, ignoreCase = true) } ?: CallStatus.PENDING
        val user = json.optString("user")
        val dispatcher = json.optString("dispatcher")

        val messages = ArrayList<Message2>()
        val messagesJson = json.optJSONArray("messages")
        if (messagesJson != null) {
            for (i in 0 until messagesJson.length()) {
                val messageJson = messagesJson.optJSONObject(i) ?: continue
                factory.parse(messageJson, channel, null, account, true)?.let { messages.add(it) }
            }
        }

        val transfers = ArrayList<DispatchCallTransfer>()
        val transfersJson = json.optJSONArray("transfers")
        if (transfersJson != null) {
            for (i in 0 until transfersJson.length()) {
                val transferJson = transfersJson.optJSONObject(i) ?: continue
                val ts = transferJson.optLong("ts", -1L)
                transfers.add(DispatchCallTransfer(transferJson.optString("dispatcher").ifEmpty { null }, if (ts < 0) null else ts))
            }
        }
        return CallRecord(id, status, user, dispatcher, null, messages, transfers)
    }
}
