/*
 * Contract for a byte connection opened from a list of Address2 targets: connect, read and write
 * byte ranges, queue and inspect Address2 packets, and query status, timeout and the last error.
 * TcpConnection here drives an implementation through connect, read, write and close.
 */
package app.net;

import app.annotation.NonNull2;
import app.annotation.Nullable2;
import app.ui.Address2;

import java.io.InputStream;
import java.util.List;

public interface Connection2 {
    boolean isValid();
    boolean connect(List<Address2> addresses, boolean forProbe);
    boolean write(byte[] data, int offset, int length);
    boolean enqueue(Address2 packet);
    int read(byte[] buffer, int offset, int length);
    void setBlocking(boolean blocking);
    InputStream getInputStream();
    boolean isConnected();
    int getStatus();
    void reset();
    void close();
    @Nullable2 Address2 peekPacket();
    @Nullable2 Address2 pollPacket();
    ConnectionAttemptResult getReader();
    String getLastError();
    void setTimeout(int timeout);
    void setHost(String host);
    void setPort(int port);
    @NonNull2
    @Override
    public String toString();
    int getTimeout();
}
