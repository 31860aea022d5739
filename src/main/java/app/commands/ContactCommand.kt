/*
 * Builds and sends one pin_message request for a message item. The constructor queues a single
 * SendItem for the session's current address, serialize2 turns it into a JSON command naming the
 * contact and the item's uumid, and onResponseParsed reads the reply. Every failure path (the
 * read, the write, the content type or the JSON) sets errorMessage and stopped and logs a line
 * naming the contact and the recipient; stopped stays false only when the reply's status matches
 * success.
 */
package app.commands

import app.contacts.Contact
import app.core3.ParseUtils
import app.history3.MessageItem
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.session.AbstractConnectionLoop
import app.session.SendItem
import app.ui.AppServices
import com.facebook.internal.j0_2
import org.json.JSONObject

/**
 * The pin_message request that pins a message item in a contact's conversation; the unpin
 * request (ItemCommand) is its counterpart. isDone tells whether the server accepted the pin.
 */
class ContactCommand(
    session: ClientSession,
    private val historyItem: MessageItem,
    private val contact: Contact
) : AbstractConnectionLoop(session) {

    init {
        // This is the only item the command adds, so a single send attempt covers the whole
        // request.
        requests.add(SendItem(session.preferences.getCurrentAddress()))
    }

    override fun getTimeout(): Int = 5000

    override fun createConnection(item: SendItem): Connection = TcpConnection()

    /**
     * The error text and the stop flag are set before the base handling runs; onWriteFailed below
     * does the same with "send error".
     */
    override fun onReadFailed(item: SendItem) {
        errorMessage = "read error"
        stopped = true
        AppServices.logger.info("Failed to pin message to $contact (${item.recipient}, read error)")
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        errorMessage = "send error"
        stopped = true
        AppServices.logger.info("Failed to pin message to $contact (${item.recipient}, send error)")
        super.onWriteFailed(item)
    }

    override fun onResponseParsed(item: SendItem) {
        val httpResponse = item.response
        if (httpResponse != null && httpResponse.contentType == 0) {
            try {
                // A null tag becomes an empty string, which JSONObject rejects, so a reply with no
                // body ends in the catch with "can't parse".
                val json = JSONObject(httpResponse.tag ?: "")
                // Only a status of "success", in any case, leaves the request not stopped.
                stopped = !"success".equals(json.optString("status"), true)
                // An absent error field leaves errorMessage empty, so a failed status with no
                // error field logs an empty error text.
                errorMessage = json.optString("error", "")
            } catch (e: Throwable) {
                errorMessage = "can't parse"
                stopped = true
            }
        } else {
            errorMessage = "unrecognized content"
            stopped = true
        }
        if (stopped) {
            AppServices.logger.info("Failed to pin message to $contact (${item.recipient}), error: $errorMessage")
        } else {
            AppServices.logger.info("Successfully pinned message to $contact (${item.recipient})")
        }
    }

    override fun serialize2(item: SendItem): ByteArray? {
        // With no request on the item this returns null without setting any error text.
        val request = item.request ?: return null
        val jsonObject = JSONObject()
        jsonObject.put("command", "pin_message")
        jsonObject.put("channel", contact.name)
        jsonObject.put("uumid", historyItem.uumid)
        val data = ParseUtils.toUtf8Bytes(jsonObject.toString())!!
        // The same JSON bytes go in both as the body and, through data.size, as its length,
        // together with the request's address and name and the session's supernode and call state.
        return j0_2.requestPacket(
            false,
            data,
            username,
            request.address,
            request.name,
            true,
            endpoint,
            context.getSupernode(),
            null,
            data.size,
            "json",
            null,
            null,
            null,
            false,
            false,
            "t",
            context.callState
        )
    }
}
