package app.session;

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
