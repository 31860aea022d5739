package app.session;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.ui.Address2;
import audio.AudioMetrics;

/**
 * An outgoing tunnel item. Its text form reads "encrypted tunnel out [id] to owner (endpoint)".
 */
public final class OutgoingTunnel
extends BaseMessageItem {
	public boolean closed;
	public AudioMetrics endpoint;
	public Address2 state;
	public boolean active;
	public long startTime;
	/** The ids that the paused message is sent under, and the last packet time. */
	public String messageId;
	public String uniqueId;
	public long lastPacketTime;
	/** The packets of earlier messages, and the total with the message that records now. */
	public int packetOffset;
	public int packetCount;
	public int attempts;
	public int port;
	/** The state that the tunnel's connection last reported; below 1 until it has started. */
	public int status;
	/** Whether the message that the tunnel carries was recorded with automatic gain control. */
	public boolean agcUsed;

	/** The codec, its header and the bytes sent so far of the message that the tunnel carries. */
	public int codecId;
	public byte[] header;
	public long byteCount;

	@Override
	public boolean isAgcUsed() {
		return this.agcUsed;
	}

	// The message that the tunnel carries, as a voice message (VoiceInMessage).

	/** Encrypted as toString tells it: a key is held. */
	@Override
	public boolean isEncrypted() {
		return this.key != null;
	}

	@Override
	public int getCodecId() {
		return this.codecId;
	}

	/** The message is complete once the tunnel is no longer active. */
	@Override
	public boolean isComplete() {
		return !this.active;
	}

	@Override
	public long getTimestamp2() {
		return this.startTime;
	}

	@Override
	public byte[] getHeader() {
		return this.header;
	}

	@Override
	public long getByteCount() {
		return this.byteCount;
	}

	/** A tunnel goes to the whole contact, to no one user of it. */
	@Override
	public ChannelUser getConversations() {
		return null;
	}

	@Override
	public String getUid() {
		return this.messageId;
	}

	@Override
	public String getUumid() {
		return this.uniqueId;
	}

	/** No transcription language is known for an outgoing message. */
	@Override
	public String getLanguage() {
		return null;
	}

	/** The packets of earlier messages, which the next packet's sequence starts from. */
	@Override
	public long getSequence() {
		return this.packetOffset;
	}

	/** A voice message (type 1, as the other voice messages give it). */
	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getContent() {
		return this.text;
	}

	/** The message is the user's own, so it names no channel user as its author. */
	@Override
	public ChannelUser getAuthor() {
		return null;
	}

	@Override
	public long getTimestamp() {
		return this.startTime;
	}

	@Override
	public String getHistoryId() {
		return this.messageId;
	}

	/** The address that the tunnel sends to ({@link #state}), and whether it goes over TCP ({@link #closed}). */
	public final Address2 getAddress() { return this.state; }
	public final void setAddress(Address2 address) { this.state = address; }
	public final boolean getFlag() { return this.closed; }
	public final void setFlag(boolean flag) { this.closed = flag; }

	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// A non-null key is all that marks the tunnel as encrypted. The endpoint part is left out
		// when null.
		if (this.key != null) {
			stringBuilder.append("encrypted ");
		} else {
			stringBuilder.append("unencrypted ");
		}
		stringBuilder.append("tunnel out [");
		stringBuilder.append(this.itemId);
		stringBuilder.append("] to ");
		stringBuilder.append(this.owner);
		if (this.endpoint != null) {
			stringBuilder.append(" (");
			stringBuilder.append(this.endpoint);
			stringBuilder.append(")");
		}
		return stringBuilder.toString();
	}

	public final boolean isClosed() {
		return this.closed;
	}

	public OutgoingTunnel(Contact contact) {
		super(contact);
	}
}
