/*
 * Asks the server for a user's private details (email, phone and their verification flags) over
 * TCP. The constructor queues a single send item aimed at a copy of the server address, or none
 * when no address is known. serialize2 seals a get_user_info command, adding the server's public
 * key unless the recipient is secure. Any parsed reply finishes the request, but loaded, which
 * isDone returns, turns true only for a reply without an error. Read, write and connect failures
 * mark it stopped.
 */
package app.session;

import org.json.JSONObject;

import app.core3.ParseUtils;
import app.crypto.PublicKey2;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.net.TcpConnection;
import app.ui.Address2;

public final class GetUserInfoRequest
	extends AbstractConnectionLoop {
	public final String username3;
	public String email;
	public String phone;
	public boolean phoneVerified;
	public boolean emailVerified;
	/**
	 * True only after a reply without an error has filled the fields below.
	 */
	public boolean loaded;

	public GetUserInfoRequest(
		ClientSession clientSession,
		String username3) {
		super(clientSession);
		this.username3 = username3;
		Address2 address = clientSession.getServerApi().getServerAddress();
		// With no server address there is nothing to send, so the request makes no attempt.
		if (address != null) {
			requests.add(new SendItem(new Address2(address)));
		}
	}

	@Override
	public final void onResponseParsed(SendItem si) {
		AudioMessage ms = si.response;
		if (ms != null && ms.getContentType() == 0) {
			try {
				String text = ms.getTag();
				JSONObject jo = new JSONObject(text == null ? "" : text);
				String error2 = jo.optString("error", "");
				if (error2.length() == 0) {
					email = jo.optString("email");
					phone = jo.optString("phone");
					// The "paypal" value is read but not stored.
					jo.optString("paypal");
					phoneVerified = jo.optBoolean("phone_verified");
					emailVerified = jo.optBoolean("email_verified");
					loaded = true;
				} else {
					AppUtils.logDebug("Failed to get user info for " + this.username3 + " (" + error2 + ")");
				}
			} catch (Throwable th) {
				// An unreadable response leaves the info unset
			}
		}

		// Set even after an error reply or an unreadable one, so the first reply ends the request.
		// loaded tells whether it succeeded.
		finished = true;
	}

	@Override
	public final void onReadFailed(SendItem si) {
		stopped = true;
		super.onReadFailed(si);
	}

	@Override
	public final void onWriteFailed(SendItem si) {
		stopped = true;
		super.onWriteFailed(si);
	}

	@Override
	public final int getTimeout() {
		return 5000;
	}

	@Override
	public final boolean isDone() {
		return loaded;
	}

	@Override
	public final Connection createConnection(SendItem si) {
		Connection connection = new TcpConnection();
		return connection;
	}

	@Override
	public final byte[] serialize2(SendItem si) {
		Connection device = si.request;
		if (device == null) {
			AppUtils.logDebug("Can't request private info (can't create connection)");
			return null;
		}

		// A secure recipient gets the packet with no public key. Any other recipient needs the
		// server key, and the attempt is skipped when that key is missing.
		if (si.recipient.secure) {
			return com.facebook.internal.j0_2.sealedJsonPacket(
				true,
				ParseUtils.toUtf8Bytes("{\"command\":\"get_user_info\",\"username\":" + JSONObject.quote(this.username3) + "}"),
				this.username,
				device.getAddress(),
				device.getName(),
				this.endpoint,
				null,
				null,
				null,
				this.context.getCallState());
		}

		PublicKey2 serverKey = this.context.getServerApi().getPublicKey();
		if (serverKey == null) {
			AppUtils.logDebug("Can't request private info (can't encrypt data)");
			return null;
		}

		return com.facebook.internal.j0_2.sealedJsonPacket(
			true,
			ParseUtils.toUtf8Bytes("{\"command\":\"get_user_info\",\"username\":" + JSONObject.quote(this.username3) + "}"),
			this.username,
			device.getAddress(),
			device.getName(),
			this.endpoint,
			null,
			null,
			serverKey,
			this.context.getCallState());
	}

	@Override
	public final void onConnectFailed(SendItem si) {
		stopped = true;
	}
}
