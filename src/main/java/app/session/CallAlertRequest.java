/*
 * Sends an "alert" command to one contact by trying each of its candidate UDP locations. The
 * constructor picks the targets from the contact's status and builds the JSON packet once.
 * serialize2 then encrypts that packet for each recipient when needed, looking up a public key
 * either by address or for the contact. A reply without an error sets callAlertSent and rid, which
 * isDone and getTimeMs report. The run stops once an alert has been sent.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONObject;

import account.AccountDisplayNameProvider;
import app.channel.ChatItem;
import app.channel.ChatUser;
import app.core3.ParseUtils;
import app.crypto.Cipher;
import app.crypto.PublicKey2;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.messages.VoiceStatusEvent;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.ui.Address2;

public final class CallAlertRequest
	extends AbstractConnectionLoop
	implements VoiceStatusEvent {
	public final AccountDisplayNameProvider author;
	public final byte[] packet;
	public final String uumid;
	/**
	 * Set by the first reply without an error. isDone returns it.
	 */
	public boolean callAlertSent;
	public final ChatUser contact;
	public final Cipher cipherKey;
	/**
	 * The reply's "rid", or 0 when the reply lacks it (optLong default). getTimeMs returns it.
	 */
	public long rid;
	/**
	 * True only when the contact's primaryAddress is the target. It changes how the key is looked
	 * up and names the time field "timestamp".
	 */
	public boolean throughAlternate;
	public boolean encrypted;
	public boolean useAlternate;

	public CallAlertRequest(
		ClientSession context,
		ChatUser contact,
		String message,
		Cipher cipherKey,
		boolean restrictNetwork,
		String id,
		long sts,
		boolean sendToAddress,
		AccountDisplayNameProvider author,
		String uumid
	) {
		super(context);
		this.contact = contact;
		this.cipherKey = cipherKey;
		this.author = author;
		this.uumid = uumid;

		Address2 address = null;
		int addressCount = 0;
		StringBuilder locations = new StringBuilder();
		int status = contact.getStatus();
		// Only statuses 1 to 5 pick targets. Any other status leaves requests empty, and only the
		// "Can't send alert" line is logged.
		if (status == 1 ||
			status == 2 ||
			status == 4 ||
			status == 3 ||
			status == 5) {
			boolean hasAddress = false;
			// Status 1 marks the alert alternate and encrypted but leaves address null, so the
			// targets still come from the location history below. They are not filtered there,
			// because the filter skips status 1.
			if (status == 1) {
				hasAddress = true;
				useAlternate = true;
				locations.append("through offline location");
			} else if (sendToAddress && !contact.isOnline()) {
				address = contact.primaryAddress;
				if (address != null) {
					hasAddress = true;
					throughAlternate = true;
					useAlternate = true;
					locations.append("through alternate location");
				} else {
					locations.append("directly at");
				}
			} else {
				locations.append("directly at");
			}

			// Encryption is needed for the alternate path or when the contact's version is above
			// 0. Otherwise the packet goes as plaintext.
			encrypted = hasAddress || contact.version > 0;
			if (address != null) {
				SendItem item = DebugLog.toSendItem(address);
				requests.add(item);
				locations
					.append(" [UDP ")
					.append(item.recipient)
					.append("]");
				addressCount = 1;
			} else {
				locations.append(" [");
				ArrayList<Address2> addresses = contact.getLocationHistory();
				for (Address2 loc : addresses) {
					// On a restricted network only locations with score 30 are used, except for echo users
					if (!contact.echoUser && restrictNetwork && status != 1 &&
						loc.score != 30) {
						continue;
					}

					SendItem item = DebugLog.toSendItem(loc);
					requests.add(item);
					// The pre-increment leaves the first entry without a comma, so two locations
					// log as "[UDP a, UDP b]".
					locations.append(++addressCount == 1 ? "" : ", ")
						.append("UDP ")
						.append(item.recipient);
				}
				locations.append("]");
			}

		}

		// The packet is still built when no target was added. It is simply never sent.
		if (addressCount > 0) {
			AppUtils.logInfo("Sending " + (encrypted ? "encrypted" : "plaintext") + " alert to " + contact + " " + locations);
		} else {
			AppUtils.logDebug("Can't send alert to offline " + contact);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"alert\",\"message\":")
			.append(JSONObject.quote(message))
			.append(",\"to\":")
			.append(JSONObject.quote(contact.name))
			.append(",\"id\":")
			.append(context.getHistory().nextId())
			.append(",\"uid\":")
			.append(JSONObject.quote(id))
			.append(",\"author_full_name\":")
			.append(JSONObject.quote(author.getDisplayName()))
			.append(",\"")
			.append(throughAlternate ? "timestamp" : "sts")
			.append("\":")
			.append(sts / 1000);
		String uuid = this.uumid;
		if (uuid != null)
			sb.append(",\"uumid\":").append(JSONObject.quote(uuid));
		sb.append("}");

		// Built once and shared by every send item. Only the encryption key differs per recipient.
		packet = ParseUtils.toUtf8Bytes(sb.toString());
	}

	@Override
	public final void onResponseParsed(SendItem si) {
		AudioMessage ms = si.response;
		ChatUser c = this.contact;
		if (ms != null && ms.getContentType() == 0) {
			boolean ok;
			try {
				String text = ms.getTag();
				JSONObject jo = new JSONObject(text == null ? "" : text);
				// The "" default treats a reply with no error key as success.
				errorMessage = jo.optString("error", "");
				rid = jo.optLong("rid");
				ok = errorMessage.length() == 0;
			} catch (Throwable ignored) {
				errorMessage = "can't parse";
				ok = false;
			}
			if (ok) {
				callAlertSent = true;
				DebugLog.logAppended(new StringBuilder("Sent call alert to ").append(c).append(" ("), si.recipient, ")");
				return;
			}
		} else {
			errorMessage = "unrecognized content";
		}

		AppUtils.logInfo("Failed to send call alert to " + c + " (" + si.recipient + ", error: " + errorMessage + ")");
	}

	@Override
	public final void onReadFailed(SendItem si) {
		errorMessage = "read error";

		DebugLog.logAppended(new StringBuilder("Failed to send call alert to ").append(contact).append(" ("), si.recipient, ", read error)");

		super.onReadFailed(si);
	}

	@Override
	public final void onWriteFailed(SendItem si) {
		errorMessage = "send error";
		DebugLog.logAppended(new StringBuilder("Failed to send call alert to ").append(contact).append(" ("), si.recipient, ", send error)");

		super.onWriteFailed(si);
	}

	/**
	 * A null return skips this recipient: no connection, no contact, or encryption needed but no
	 * key found.
	 */
	@Override
	public final byte[] serialize2(SendItem si) {
		Connection device = si.request;
		if (device == null) {
			return null;
		}

		ChatItem c = contact;
		if (c == null) {
			return null;
		}

		PublicKey2 pub = null;
		if (encrypted) {
			// Through the alternate path, the key is looked up by recipient address. Otherwise the
			// contact's key is cached as its public key after the first lookup.
			if (throughAlternate) {
				pub = context.getServerApi().findPublicKey(si.recipient);
			} else {
				pub = c.publicKey;
				if (pub == null) {
					pub = context.getServerApi().findPublicKeyForContact(c);
					// A key fetched for the contact is stored on it, so later recipients and later
					// alerts skip the lookup. A null result stores null and retries next time.
					c.publicKey = pub;
				}
			}

			if (pub == null) {
				DebugLog.logAppended(new StringBuilder("Failed to send call alert to ").append(c).append(" ("), si.recipient, ", no public key)");
				return null;
			}
		}

		byte[] data = packet;
		String username = this.username;
		String mid = device.getAddress();
		String mt = device.getName();
		boolean rt = true;
		String cookie = endpoint;
		ClientSession session = context;
		Address2 supernode = session.getSupernode();
		// pub stays null for plaintext alerts. The contact's own cipherKey is always passed.
		return com.facebook.internal.j0_2.requestPacket(false, data, username, mid, mt, rt, cookie,
			supernode, null, 0, null, null, pub, cipherKey, false, false, "a", session.getCallState());
	}

	/**
	 * Enabled only for status 1 or for the primaryAddress path.
	 */
	@Override
	public final boolean isEnabled() {
		return useAlternate;
	}

	@Override
	public final long getTimeMs() {
		return rid;
	}

	@Override
	public final int getTimeout() {
		// Each attempt waits up to 5000 ms.
		return 5000;
	}

	@Override
	public final boolean isDone() {
		return callAlertSent;
	}

	@Override
	public final Connection createConnection(SendItem si) {
		Connection connection = newTimerTask(1);
		return connection;
	}
}
