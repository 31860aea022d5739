package app.session;

import app.net.ClientSession;

/**
 * A mode-1 command. The one-argument form sends {"command":"disable_udp"}. The other forms send
 * any given command name or bytes.
 */
public final class DisableUdpPacket
extends CommandPacket {
	public DisableUdpPacket(ClientSession clientSession) {
		super(clientSession, "disable_udp");
	}

	public DisableUdpPacket(ClientSession clientSession, String string) {
		super(clientSession, string);
	}

	public DisableUdpPacket(ClientSession clientSession, byte[] byArray) {
		super(clientSession, byArray);
	}

	/** A mode-1 command sends its prebuilt bytes (payload) as they are. */
	@Override
	public final byte[] buildPayload() {
		return (byte[]) this.payload;
	}
}
