/*
 * Fetches the pinned messages of one channel with a single JSON request, queued in the constructor
 * to the session's current address and run by the inherited connection loop. serialize2 sends the
 * channel name and the pinnedId hash. onResponseParsed turns the reply into pinnedMessages, which
 * getPinnedItems returns and setPinnedItems can replace. Read and write failures set errorMessage
 * and log it before the base handling runs.
 */
package app.session

import app.contacts.Contact
import app.core3.ParseUtils
import app.json.SharedJsonSerializer
import app.messages.PinnedItemsHolder
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.AppServices
import com.seldezo.pin.PinnedItemResponseMultiple
import org.json.JSONObject

class PinnedMessagesRequest(session: ClientSession, private val contact: Contact, private val pinnedId: String?):
	AbstractConnectionLoop(session), PinnedItemsHolder {

	private var pinnedMessages: List<PinnedMessage>? = null

	init {
		requests.add(SendItem(session.preferences.getCurrentAddress()))
	}

	override fun onResponseParsed(item: SendItem) {
		val data = item.response?.tag
		val userInfo = context.getAccount().profile
		// A null or blank reply, or an account with no profile, leaves the current list as it was.
		if (data != null && !data.isBlank() && userInfo != null) {
			var pr: PinnedItemResponseMultiple? = null
			try {
				pr = SharedJsonSerializer.instance.fromJson(data, PinnedItemResponseMultiple::class.java)
			} catch (e: Throwable) {
				// an unparsable response clears the list
			}
			pinnedMessages = pr?.messages
		}
	}

	override fun onReadFailed(item: SendItem) {
		errorMessage = "read error"
		AppServices.logger.info("Failed to fetch pinned message from $contact (${item.recipient}, $errorMessage)")
		super.onReadFailed(item)
	}

	override fun onWriteFailed(item: SendItem) {
		errorMessage = "send error"
		AppServices.logger.info("Failed to fetch pinned message from $contact (${item.recipient}, $errorMessage)")
		super.onWriteFailed(item)
	}

	override fun getTimeout(): Int {
		return 5000
	}

	override fun getPinnedItems(): List<PinnedMessage>? {
		return pinnedMessages
	}

	override fun setPinnedItems(items: List<PinnedMessage>?) {
		pinnedMessages = items
	}

	override fun serialize2(item: SendItem): ByteArray? {
		// An item without a request sends nothing.
		val request = item.request ?: return null
		var json: String?
		val o = JSONObject()
		o.put("command", "get_pinned_messages")
		o.put("channel", contact.name)
		// A null pinnedId makes org.json drop the hash key instead of writing null.
		o.put("hash", pinnedId)
		json = o.toString()
		return com.facebook.internal.j0_2.requestPacket(false, ParseUtils.toUtf8Bytes(json), username, request.getAddress(), request.getName(), true, endpoint, context.getSupernode(), null, 0, "json", null, null, null, false, false, "t", context.callState)
	}

	override fun createConnection(sendItem: SendItem): Connection {
		return TcpConnection()
	}
}
