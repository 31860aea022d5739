/*
 * ByteSlice that also carries the Address2 packet its bytes belong to; StreamConnection.read
 * returns it.
 */
package app.net;

import app.ui.Address2;

public final class PacketChunk extends ByteSlice {
    public final Address2 packet;

    public PacketChunk(byte[] data, int offset, int length, Address2 packet) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.packet = packet;
    }
}
