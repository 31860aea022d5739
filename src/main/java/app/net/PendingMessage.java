/*
 * Bundles a peer and its formatted address with a priority, a timeout, a handler and a transport.
 * A null peer leaves peer unset and address as the empty string; otherwise address is
 * peer.format(true).
 */
package app.net;

import app.core.UdpTransport;
import app.ui.Address2;

public final class PendingMessage {
	public Address2 peer;
	public int sequence;
	public String address;
	public final int priority;
	public final int timeout;
	public Connection2 handler;
	public final UdpTransport listener;

	public PendingMessage(Address2 peer, int priority, int timeout, Connection2 handler, UdpTransport listener) {
		this.address = "";
		if (peer != null) {
			this.peer = peer;
			this.address = peer.format(true);
		}

		this.priority = priority;
		this.timeout = timeout;
		this.handler = handler;
		this.listener = listener;
	}
}
