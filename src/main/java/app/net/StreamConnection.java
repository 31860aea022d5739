/*
 * Contract for a stream transport carrying Address2 packets and raw bytes; read yields bytes
 * paired with their packet.
 */
package app.net;

import app.ui.Address2;

public interface StreamConnection {
    void enqueue(Address2 packet);
    boolean write(byte[] data, int offset, int length);
    boolean awaitData(int timeout);
    void flush();
    void setBlocking(boolean blocking);
    PacketChunk read();
    Address2 peek();
    Address2 poll();
    void close();
    boolean isValid();
    int getStatus();
    String getAddress();
}
