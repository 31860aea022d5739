/*
 * Base for one-shot JSON commands sent through the connection loop, in two modes. Mode 0 comes
 * from the one-argument constructor. It sends the bytes that the subclass's buildPayload returns,
 * records latency, and keeps the reply's JSON object in payload unless the reply holds an error.
 * Mode 1 comes from the string or byte constructors. It sends the bytes already held in payload
 * and finishes once the send completes, without needing a reply.
 */
package app.session;

import app.clock.Strings;
import app.core3.ParseUtils;
import app.crypto.CryptoKeys;
import app.crypto.PublicKey2;
import app.geom.DebugLog;
import java.nio.charset.Charset;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import org.json.JSONObject;

public abstract class CommandPacket
extends AbstractConnectionLoop {
	/**
	 * 0: build the request with buildPayload and expect a JSON reply; 1: send the prebuilt bytes
	 * in payload.
	 */
	public int mode;
	/**
	 * In mode 0, the accepted JSON reply; in mode 1, the request bytes.
	 */
	public Object payload;

	@Override
	public void onResponseParsed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				// The latency since the item's end time is recorded as a success before the reply
				// is even examined.
				this.recordLatency(sendItem.endTime, true);
				AudioMessage audioMessage = sendItem.response;
				// The item is marked not done while the reply is checked; only the failure paths
				// below set stopped and mark it done again.
				sendItem.done = false;
				if (audioMessage != null && audioMessage.getContentType() == 0) {
					try {
						String string = audioMessage.getTag();
						Charset charset2 = Strings.charset;
						String string2 = string == null ? "" : string;
						JSONObject jSONObject = new JSONObject(string2);
						String string3 = jSONObject.optString("error", "");
						// An empty error string means success: the JSON object becomes payload and
						// the method returns without setting stopped.
						if (ImageUtils.isEmpty(string3)) {
							this.payload = jSONObject;
							return;
						}
						this.setError(string3);
					}
					catch (Throwable throwable) {
						// The error text is the exception's class name and message joined by "; ".
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append(throwable.getClass().getName());
						stringBuilder.append("; ");
						stringBuilder.append(throwable.getMessage());
						this.setError(stringBuilder.toString());
					}
				} else {
					this.setError("unrecognized response");
				}
				this.stopped = true;
				sendItem.done = true;
				return;
			}
		}
		// In mode 1, any parsed reply finishes the command.
		this.finished = true;
	}

	@Override
	public void onReadFailed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				// A failed read still records latency, flagged as a failure.
				this.recordLatency(sendItem.endTime, false);
				this.stopped = true;
				this.setError("read error");
				super.onReadFailed(sendItem);
				return;
			}
		}
		this.stopped = true;
		super.onReadFailed(sendItem);
	}

	@Override
	public void onSendComplete(SendItem sendItem) {
		switch (this.mode) {
			// Mode 1 needs no reply, so a completed send finishes the command.
			case 1: {
				this.finished = true;
			}
		}
	}

	@Override
	public void onWriteFailed(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
				this.recordLatency(sendItem.endTime, false);
				this.stopped = true;
				this.setError("send error");
				super.onWriteFailed(sendItem);
				return;
			}
		}
		this.stopped = true;
		super.onWriteFailed(sendItem);
	}

	/** Kotlin callers read isDone() as done. */
	public final boolean getDone() {
		return isDone();
	}

	@Override
	public boolean isDone() {
		switch (this.mode) {
			case 1: {
				// In mode 1, done means not stopped; mode 0 uses the base class's rule.
				return !this.stopped;
			}
		}
		return super.isDone();
	}

	@Override
	public final Connection createConnection(SendItem sendItem) {
		switch (this.mode) {
			case 0: {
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
				if (connection != null) {
					ClientSession clientSession = this.context;
					if (clientSession.getPreferences().isNoKey()) {
						// With isNoKey the built body goes as a plain JSON packet; otherwise it is
						// sealed with the preferences' public key.
						return com.facebook.internal.j0_2.jsonPacket(this.buildPayload(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, clientSession.getCallState());
					}
					PublicKey2 publicKey2 = clientSession.getPreferences().getPublicKey();
					if (publicKey2 != null) {
						return com.facebook.internal.j0_2.sealedJsonPacket(false, this.buildPayload(), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, publicKey2, clientSession.getCallState());
					}
					this.setError("can't encrypt data");
				} else {
					this.setError("can't create connection");
				}
				// Both failure branches above fall through to here and return null.
				this.setError("can't create packet");
				return null;
			}
		}
		Connection connection = sendItem.request;
		byte[] byArray;
		if (connection != null) {
			String string = this.username;
			String string2 = connection.getAddress();
			String string3 = connection.getName();
			ClientSession clientSession = this.context;
			boolean bl = !clientSession.getPreferences().isNoKey();
			String string4 = this.endpoint;
			CryptoKeys cryptoKeys = clientSession.getCallState();
			// Mode 1 passes the prebuilt bytes to the packet builder and asks for encryption
			// whenever isNoKey is false.
			byArray = com.facebook.internal.j0_2.J(false, (byte[])this.payload, string, string2, string3, bl, string4, null, null, null, false, cryptoKeys);
		} else {
			byArray = null;
		}
		return byArray;
	}

	public abstract byte[] buildPayload();

	@Override
	public final int getTimeout() {
		switch (this.mode) {
			case 0: {
				return 5000;
			}
		}
		return 5000;
	}

	public CommandPacket(ClientSession clientSession) {
		super(clientSession);
		// Mode 0 queues a plain SendItem; the subclass supplies the bytes later through
		// buildPayload.
		this.mode = 0;
		this.requests.add(new SendItem());
	}

	public CommandPacket(ClientSession clientSession, String string) {
		// Wraps a bare command name as {"command":"<name>"}; for example, disable_udp gives
		// {"command":"disable_udp"}.
		this(clientSession, ParseUtils.toUtf8Bytes("{\"command\":\"" + string + "\"}"));
		this.mode = 1;
	}

	public CommandPacket(ClientSession clientSession, byte[] byArray) {
		super(clientSession);
		this.mode = 1;
		this.payload = byArray;
		SendItem sendItem = DebugLog.createSendItem(null);
		this.requests.add(sendItem);
	}
}
