/*
 * Supplies an AudioMessage that is either given directly or built lazily from a received
 * PacketChunk. In the chunk form, the first getWriter call creates the message from the factory,
 * applies the crypto keys and writes the chunk's bytes into it. Both peer fields start at the
 * chunk's packet address.
 */
package app.net;

import com.seldezo.ui.ServiceFactory2;

import app.crypto.CryptoKeys;
import app.ui.Address2;

public final class LazyPacketWriter {
	public final ServiceFactory2 factory;
	public final CryptoKeys executor;
	public AudioMessage writer;
	public final PacketChunk source;
	public Address2 currentPeer;
	public Address2 previousPeer;
	public final boolean isDirect;

	public LazyPacketWriter(ServiceFactory2 factory, CryptoKeys executor, AudioMessage writer) {
		this.source = null;
		this.factory = factory;
		this.executor = executor;
		this.writer = writer;
		this.isDirect = true;
	}

	public LazyPacketWriter(ServiceFactory2 factory, CryptoKeys executor, PacketChunk source) {
		this.writer = null;
		this.factory = factory;
		this.executor = executor;
		this.source = source;
		this.previousPeer = source.packet;
		this.currentPeer = source.packet;
		this.isDirect = false;
	}

	/** The message read from the packet, as getWriter last made it; null before that. */
	public final AudioMessage getRawPacket() {
		return this.writer;
	}

	/**
	 * Direct writers are returned untouched. In the chunk form, creation happens only once because
	 * writer stays set afterwards. The isSent check and the isDone call, however, run on every
	 * call.
	 */
	public final AudioMessage getWriter() {
		if (!this.isDirect) {
			if (this.writer == null) {
				this.writer = (AudioMessage)this.factory.get();
				this.writer.setKeyPair(this.executor);
				ByteSlice slice = this.source;
				if (slice != null) {
					this.writer.write(slice.data, slice.offset, slice.length);
				}
			}

			if (!this.writer.isSent()) {
				this.writer.isDone();
			}
		}

		return this.writer;
	}
}
