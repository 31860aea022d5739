/*
 * A send item that carries a byte payload and a list of chunks.
 */
package app.session;

import java.util.List;

public final class BinaryPacket
extends SendItem {
	public List chunks;
	public byte[] payload;
}
