/*
 * Asks the server whether a channel path is available, as one request driven by the inherited
 * connection loop. The constructor queues the single send item only when the session has a current
 * server address. The loop then calls serialize2 for the bytes, createConnection for the transport
 * and onResponseParsed with the reply, which leaves the outcome in isAvailable or in the inherited
 * failed flag and errorMessage.
 */
package app.session

import app.core3.ParseUtils
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.Address2
import app.ui.AppServices
import app.ui.CustomizationProvider
import org.json.JSONObject

class ChannelPathCheckRequest(session: ClientSession, private val path: String?) : AbstractConnectionLoop(session) {

	/**
	 * Volatile so that a value written while the reply is parsed is seen by any thread that reads
	 * it. It stays false on every failure and when no item was queued.
	 */
	@Volatile
	var isAvailable = false
		private set

	init {
		val address = session.getServerApi().currentAddress
		if (address != null) {
			val customization = (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization()
			// The host is the customization's alternate source, while the secure flag and the
			// label are copied from the current address.
			requests.add(SendItem(Address2(customization.getAltSource(), address.secure, address.label)))
		}
	}

	override fun onResponseParsed(item: SendItem) {
		val response = item.response
		// Only replies of content type 0 are read; no response, or any other type, leaves every
		// result field unchanged.
		if (response != null && response.contentType == 0) {
			try {
				val tag = response.tag
				// A null tag becomes an empty string, which org.json rejects, so it ends in the
				// catch below and marks the request failed.
				val json = JSONObject(if (tag != null) tag else "")
				val error = json.optString("error", "")
				// An absent or empty error field means success: a body of {"available":true} sets
				// isAvailable, while {"error":"busy"} fails with the message busy.
				if (error.length == 0) {
					isAvailable = json.optBoolean("available")
				} else {
					failed = true
					errorMessage = error
				}
			} catch (ignore: Throwable) {
				failed = true
			}
		}
	}

	override fun getTimeout(): Int {
		return 10000
	}

	override fun usesTcp(): Boolean {
		return false
	}

	override fun createConnection(item: SendItem): Connection {
		return TcpConnection()
	}

	override fun serialize2(item: SendItem): ByteArray? {
		var data: ByteArray? = null
		val json = JSONObject()
		try {
			json.put("command", "channel_check_path")
			// A null path makes org.json drop the key instead of writing null.
			json.put("path", path)
			data = ParseUtils.toUtf8Bytes(json.toString())
		} catch (t: Throwable) {
			AppUtils.logError("Failed generating profile path check json", t)
		}
		val request = item.request
		if (request != null && data != null) {
			// Secure links are sent without a key; plain ones need the server public key, or null is
			// returned.
			if (item.recipient.secure) {
				return com.facebook.internal.j0_2.uploadPacket(true, data, username, request.getAddress(), request.getName(), endpoint, "channel_check_path", 0, null, null, null, context.callState)
			} else {
				val token = context.getServerApi().getPublicKey()
				if (token != null) {
					return com.facebook.internal.j0_2.uploadPacket(true, data, username, request.getAddress(), request.getName(), endpoint, "channel_check_path", 0, null, null, token, context.callState)
				}
			}
		} else {
			AppUtils.logDebug("Can't set profile data (can't create connection)")
		}
		return null
	}
}
