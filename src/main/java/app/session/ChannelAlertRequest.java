/*
 * Gets or sets a channel's alert level with one JSON command sent through the connection loop.
 * Mode 0 comes from the two-argument constructor; it sends get_channel_alert and reads the level
 * back. Mode 1 sends set_channel_alert with the level it was given. Each constructor queues one
 * SendItem. serialize2 builds its packet, onResponseParsed handles a reply, and onReadFailed or
 * onWriteFailed record errors. isDone returns acknowledged, which is set only after a reply
 * without an error and, in mode 0, with an accepted level.
 */
package app.session;

import app.channel.Channel;
import app.clock.Strings;
import app.core3.ParseUtils;
import app.crypto.PublicKey2;
import java.nio.charset.Charset;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import org.json.JSONObject;

public final class ChannelAlertRequest
extends AbstractConnectionLoop {
	public final Channel channel;
	/**
	 * 0 for a get request and 1 for a set request; which one depends on the constructor used.
	 */
	public final int mode;
	/**
	 * Set only once a reply is accepted; isDone returns it in both modes.
	 */
	public boolean acknowledged;
	/**
	 * In mode 0, the level read back, which stays -1 until a reply arrives. In mode 1, the level
	 * to set.
	 */
	public int level;

	@Override
	public final void setError(String string) {
		switch (this.mode) {
			case 0: {
				// Only the first error is kept and logged; later calls with errorMessage already
				// set change nothing.
				if (this.errorMessage != null) break;
				this.errorMessage = string;
				AppUtils.logDebug("Failed to get " + this.channel + " alert level (" + string + ")");
				break;
			}
			default: {
				if (this.errorMessage != null) break;
				this.errorMessage = string;
				AppUtils.logDebug("Failed to set " + this.channel + " alert level to " + this.level + " (" + string + ")");
			}
		}
	}

	@Override
	public final void onResponseParsed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				AudioMessage audioMessage = sendItem.response;
				// Only a reply with content type 0 is parsed as JSON; no reply, or any other
				// content type, counts as an invalid response.
				if (audioMessage == null || audioMessage.getContentType() != 0) {
					this.setError("invalid response");
					return;
				}
				try {
					String string = audioMessage.getTag();
					Charset charset2 = Strings.charset;
					// A missing tag is parsed as an empty string, which the JSON parser rejects,
					// so it ends up as "invalid json".
					String string2 = string == null ? "" : string;
					JSONObject jSONObject = new JSONObject(string2);
					String string3 = jSONObject.optString("error", "");
					if (!ImageUtils.isEmpty(string3)) {
						this.setError(string3);
						return;
					}
					// A missing level reads as -1, and only 0, 1, 2 and 3 are accepted. For
					// example, a reply with level 5 stores 5, reports "invalid level 5" and leaves
					// acknowledged false.
					int n2 = jSONObject.optInt("level", -1);
					this.level = n2;
					if (n2 != 0 && n2 != 3 && n2 != 1 && n2 != 2) {
						this.setError("invalid level " + this.level);
						return;
					}
					this.acknowledged = true;
				}
				catch (Throwable throwable) {
					// Any throw during parsing becomes the error "invalid json".
					this.setError("invalid json");
				}
				return;
			}
			default: {
				AudioMessage audioMessage = sendItem.response;
				if (audioMessage == null || audioMessage.getContentType() != 0) {
					this.setError("invalid response");
					return;
				}
				try {
					String string = audioMessage.getTag();
					Charset charset2 = Strings.charset;
					String string2 = string == null ? "" : string;
					// The set reply is checked only for an error field; the level sent is not read
					// back.
					String string3 = new JSONObject(string2).optString("error", "");
					if (!ImageUtils.isEmpty(string3)) {
						this.setError(string3);
						return;
					}
					this.acknowledged = true;
					AppUtils.logInfo("Set " + this.channel + " alerts level to " + this.level);
					return;
				}
				catch (Throwable throwable) {
					this.setError("invalid json");
				}
			}
		}
	}

	@Override
	public final void onReadFailed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				this.setError("read error");
				super.onReadFailed(sendItem);
				return;
			}
		}
		this.setError("read error");
		super.onReadFailed(sendItem);
	}

	@Override
	public final void onWriteFailed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				this.setError("send error");
				super.onWriteFailed(sendItem);
				return;
			}
		}
		this.setError("send error");
		super.onWriteFailed(sendItem);
	}

	public final byte[] buildGetRequest() {
		// JSONObject.quote escapes the channel name, so a name containing a quote character still
		// gives valid JSON.
		return ParseUtils.toUtf8Bytes("{\"command\":\"get_channel_alert\",\"name\":" + JSONObject.quote(this.channel.name) + "}");
	}

	public final byte[] buildSetRequest() {
		// The level is appended as a bare number; for example, level 2 ends the body with
		// ,"level":2}.
		return ParseUtils.toUtf8Bytes("{\"command\":\"set_channel_alert\",\"name\":" + JSONObject.quote(this.channel.name) + ",\"level\":" + this.level + "}");
	}

	@Override
	public final boolean isDone() {
		switch (this.mode) {
			case 0: {
				return this.acknowledged;
			}
		}
		return this.acknowledged;
	}

	@Override
	public final Connection createConnection(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				// Both modes use the same connection, newTimerTask(0).
				return this.newTimerTask(0);
			}
		}
		return this.newTimerTask(0);
	}

	@Override
	public final byte[] serialize2(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				Connection connection = sendItem.request;
				byte[] byArray = null;
				if (connection != null) {
					ClientSession clientSession = this.context;
					// With isNoKey the request goes as a plain JSON packet. Otherwise it is sealed
					// with the preferences' public key, and if there is no key an error is
					// recorded and null is returned.
					if (clientSession.getPreferences().isNoKey()) {
						byArray = com.facebook.internal.j0_2.jsonPacket(this.buildGetRequest(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, clientSession.getCallState());
					} else {
						PublicKey2 publicKey2 = clientSession.getPreferences().getPublicKey();
						if (publicKey2 != null) {
							byArray = com.facebook.internal.j0_2.sealedJsonPacket(false, this.buildGetRequest(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, publicKey2, clientSession.getCallState());
						} else {
							this.setError("can't encrypt data");
						}
					}
				} else {
					// If the item has no connection, an error is recorded and null is returned.
					this.setError("can't create connection");
				}
				return byArray;
			}
		}
		Connection connection = sendItem.request;
		byte[] byArray = null;
		if (connection != null) {
			ClientSession clientSession = this.context;
			if (clientSession.getPreferences().isNoKey()) {
				byArray = com.facebook.internal.j0_2.jsonPacket(this.buildSetRequest(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, clientSession.getCallState());
			} else {
				PublicKey2 publicKey2 = clientSession.getPreferences().getPublicKey();
				if (publicKey2 != null) {
					byArray = com.facebook.internal.j0_2.sealedJsonPacket(false, this.buildSetRequest(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, publicKey2, clientSession.getCallState());
				} else {
					this.setError("can't encrypt data");
				}
			}
		} else {
			this.setError("can't create connection");
		}
		return byArray;
	}

	@Override
	public final int getTimeout() {
		switch (this.mode) {
			case 0: {
				// Both modes wait 5000 ms.
				return 5000;
			}
		}
		return 5000;
	}

	public ChannelAlertRequest(ClientSession clientSession, Channel channel2) {
		super(clientSession);
		this.mode = 0;
		// -1 marks that no level has been read yet.
		this.level = -1;
		this.channel = channel2;
		// The single SendItem that this request sends.
		this.requests.add(new SendItem());
	}

	public ChannelAlertRequest(ClientSession clientSession, Channel channel2, int n2) {
		super(clientSession);
		this.mode = 1;
		this.channel = channel2;
		this.level = n2;
		this.requests.add(new SendItem());
	}
}
