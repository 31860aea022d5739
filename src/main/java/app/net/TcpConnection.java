/*
 * Runs request and reply exchanges over one Connection2: sendBatch adopts the fallback or opens a
 * new transport, sendBytes writes a request, handleCommand reads the reply into an AudioMessage,
 * and disconnect releases the transport. The I/O methods take the transport and set closed as a
 * busy flag with a start time under the object lock, do the blocking I/O without it, then record
 * the outcome in connectState or loginState. Codes: -1 bad argument, 0 done, 1 still reading, 2 no
 * transport, 3 failure or already held, 4 failed connect.
 */
package app.net;

import android.os.SystemClock;

import app.clock.Strings;
import app.log.AppUtils;
import app.ui.Address2;

import java.util.Collections;
import java.util.List;

/**
 * Holds either a fixed fallback given at construction or a TCP socket connection (app.core.TcpConnection)
 * created by sendBatch.
 * transport is null whenever no connection is in use.
 */
public class TcpConnection extends BaseConnection {
    public Connection2 transport;
    public final Connection2 fallback;
    /**
     * Shared by handleCommand, which refuses to start while closed is set, so two reads never fill
     * it at once.
     */
    public final byte[] readBuffer = new byte[1024];
    public List targets;
    /**
     * Written only by sendBatch, and left true only when a failed connect reports itself
     * connected; isConnected reads transport instead.
     */
    public boolean connected;

    public TcpConnection() {
        this.fallback = null;
    }

    @Override
    public final int findIndex(Address2 target) {
        // Returns the sendBatch status code for a one-element target list.
        return this.sendBatch(Collections.singletonList(target), false);
    }

    @Override
    public final boolean isConnected() {
        // True whenever a transport is held, including the fallback and a transport whose connect
        // failed.
        if (this.transport == null) {
            return false;
        }
        return true;
    }

    @Override
    public final void disconnect() {
        Connection2 oldTransport;
        synchronized (this) {
            oldTransport = this.transport;
            // The fallback belongs to the creator and is never closed here; close runs after the
            // lock is released.
            if (oldTransport == null || oldTransport == this.fallback) {
                oldTransport = null;
            }
            this.transport = null;
            this.targets = null;
        }
        if (oldTransport != null) {
            oldTransport.close();
        }
    }

    // Overrides
    @Override
    public final Address2 getPeer() {
        Connection2 oldTransport = this.transport;
        return oldTransport == null ? null : oldTransport.peekPacket();
    }

    @Override
    public final ConnectionAttemptResult getCallback() {
        Connection2 oldTransport = this.transport;
        return oldTransport == null ? null : oldTransport.getReader();
    }

    @Override
    public final String getAddress() {
        return null;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public int sendBatch(List targets, boolean forProbe) {
        app.core.TcpConnection newTransport;

        // With no targets only the fallback can serve; without one the call returns 2.
        if (targets == null) {
            Connection2 transport = this.fallback;
            if (transport == null) {
                return 2;
            }
        }
        synchronized (this) {
            // Any held transport, even one whose connect failed, blocks a new attempt with 3 until
            // disconnect clears it.
            if (this.transport != null) {
                return 3;
            }
            Connection2 fallback = this.fallback;
            // The fallback wins even when targets are given, and targets are not stored in that
            // case.
            if (fallback != null) {
                this.transport = fallback;
                return 0;
            }
            newTransport = new app.core.TcpConnection();
            newTransport.priority = priority;
            // Publishing the transport inside the lock makes a concurrent sendBatch return 3,
            // while the slow connect runs outside it.
            this.transport = newTransport;
            this.targets = targets;
        }

        this.connected = false;
        if (!newTransport.connect(targets, forProbe)) {
            this.connected = newTransport.isConnected();
            this.errorText = newTransport.errorMessage;
            return 4;
        }
        return 0;
    }

    @Override
    public final String getServerName() {
        return null;
    }

    @Override
    public final boolean isClosed() {
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TCP connection to ");

        Connection2 connection = this.fallback;
        return sb.append(connection != null ? (Object) connection.pollPacket() : (Object) Strings.describe(this.targets)).toString();
    }

    @Override
    public final int handleCommand(AudioMessage message) {
        Connection2 connection;
        if (message == null) {
            return -1;
        }
        // Refuses with 2 when no transport is held or another exchange holds the busy flag.
        synchronized (this) {
            connection = this.transport;
            if (connection == null || this.closed) {
                return 2;
            }
            this.loginState = 1;
            this.closed = true;
            this.loginStart = SystemClock.elapsedRealtime();
        }
        int result = 1;
        int totalBytes = 0;
        // Reads at most 1024 bytes per pass, so 2500 bytes left asks for 1024; ends with 0 when
        // the message is done or getState is 0, 3 when getState is negative, the message is sent
        // or loginStart plus timeout has passed, and 1 when a read returns nothing yet.
        while (result == 1) {
            int bytesLeft = message.getState();
            if (bytesLeft != 0) {
                if (bytesLeft < 0) {
                    result = 3;
                    break;
                }
                int bytesRead = Math.min(bytesLeft, 1024);
                bytesRead = connection.read(this.readBuffer, 0, bytesRead);
                if (bytesRead >= 0) {
                    if (bytesRead > 0) {
                        message.write(this.readBuffer, 0, bytesRead);
                        totalBytes += bytesRead;
                    }
                    if (message.isDone()) {
                        result = 0;
                        continue;
                    }
                    if (message.isSent() || SystemClock.elapsedRealtime() > this.loginStart + this.timeout && !message.isDone()) {
                        result = 3;
                        continue;
                    }
                    // Nothing available yet: report the read as still in progress
                    if (bytesRead == 0) {
                        break;
                    }
                    continue;
                }
                // A read error after some bytes arrived counts as success (0); with nothing read
                // it is failure (3).
                if (totalBytes == 0) {
                    result = 3;
                    break;
                }
            }
            result = 0;
            break;
        }
        synchronized (this) {
            this.loginState = result;
            this.closed = false;
        }
        return result;
    }

    @Override
    public final int sendBytes(byte[] data) {
        if (data == null || data.length < 1) {
            return -1;
        }
        Connection2 connection;
        synchronized (this) {
            connection = this.transport;
            if (connection == null) {
                return 2;
            }
            this.connectState = 1;
            this.closed = true;
            this.connectStart = SystemClock.elapsedRealtime();
        }

        connection.setPort(30000);
        boolean sent = connection.write(data, 0, data.length);
        // On failure the targets and the transport's last error are logged and connectState
        // becomes 3; the stored state is returned.
        synchronized (this) {
            this.closed = false;
            if (!sent) {
                StringBuilder sb = new StringBuilder("(SERVER) Failed to send data to ");
                AppUtils.logDebug(sb.append(Strings.describe(this.targets)).append(" with error ").append(connection.getLastError()).toString());
                this.connectState = 3;
            } else {
                this.connectState = 0;
            }
            return this.connectState;
        }
    }

    public TcpConnection(Connection2 fallback) {
        this.fallback = fallback;
    }
}
