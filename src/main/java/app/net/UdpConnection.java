/*
 * Connection whose sends and reads go through a Transport keyed by a session id, with outcomes
 * arriving through its own ConnectionListener callbacks. sendBatch or connectTo marks it connected
 * and sets a session id; getServerName must then store an address, since sendBytes refuses with 2
 * while address is null. sendBytes and handleCommand start a send or read and set closed as busy;
 * onReady and onSendError settle connectState, while onParsed, onBuffer and onReadError settle
 * loginState and queue replies that handleCommand hands out one per call.
 */
package app.net;

import android.os.SystemClock;

import app.core.DevicePredicate;
import app.log.AppUtils;
import app.ui.Address2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UdpConnection extends BaseConnection implements ConnectionListener {
    public String sessionId;
    public boolean connected;
    public String address;
    /**
     * Passed unchanged to every transport.sendMessage call.
     */
    public int sendFlags = 0;
    public Address2[] supernodes;
    public final Transport transport;
    /**
     * FIFO of replies: onParsed adds AudioMessage objects, onBuffer adds ByteSlice objects,
     * handleCommand removes from the front.
     */
    public ArrayList pendingWrites;

    public UdpConnection(Transport transport) {
        this.transport = transport;
    }

    @Override
    public final synchronized boolean isLoginDone() {
        // Done means the last read finished cleanly (loginState 0) and no queued reply is left to
        // collect.
        if (this.loginState == 0) {
            ArrayList writes;
            synchronized (this) {
                writes = this.pendingWrites;
            }
            if (writes == null) {
                return true;
            }
            if (writes.size() == 0) {
                return true;
            }
        }
        return false;
    }

    public final void connectTo(Address2[] nodes, String account) {
        synchronized (this) {
            // Starts from a clean state, so an earlier connection never makes sendBatch return 3
            // here.
            disconnect();
            if (account != null) {
                List<Address2> targets = null;
                if (nodes != null && nodes.length > 0) {
                    targets = Arrays.asList(nodes);
                }
                this.sendBatch(targets, false);
                // These overwrite what sendBatch set: the account replaces the transport's
                // connection id and the unfiltered nodes replace the filtered list. A null account
                // leaves the connection disconnected.
                this.sessionId = account;
                this.supernodes = nodes;
            }
        }
    }

    @Override
    public final int findIndex(Address2 target) {
        return this.sendBatch(Collections.singletonList(target), false);
    }

    @Override
    public final boolean isConnected() {
        return this.connected;
    }

    @Override
    public final void disconnect() {
        synchronized (this) {
            // An exchange still in flight (state 1) is cancelled with the transport before
            // everything is cleared; queued replies are dropped.
            if (1 == this.connectState || 1 == this.loginState) {
                this.transport.cancel(this.sessionId);
            }
            this.connectState = -1;
            this.loginState = -1;
            this.supernodes = null;
            this.connected = false;
            this.closed = false;
            this.sessionId = null;
            this.address = null;
            this.pendingWrites = null;
        }
    }

    // Overrides
    @Override
    public final Address2 getPeer() {
        Address2[] addresses = this.supernodes;
        if (addresses == null || addresses.length < 1) {
            return null;
        }
        return addresses[0];
    }

    @Override
    public final ConnectionAttemptResult getCallback() {
        return null;
    }

    @Override
    public final String getAddress() {
        return this.sessionId;
    }

    @Override
    public final void reset() {
        synchronized (this) {
            // Same clearing as disconnect, except an in-flight exchange is checked with
            // transport.isConnectionActive rather than cancelled.
            if (1 == this.connectState || 1 == this.loginState) {
                this.transport.isConnectionActive(this.sessionId);
            }
            this.connectState = -1;
            this.loginState = -1;
            this.supernodes = null;
            this.connected = false;
            this.closed = false;
            this.sessionId = null;
            this.address = null;
            this.pendingWrites = null;
        }
    }

    @Override
    public final String getName() {
        Address2[] addresses = this.supernodes;
        // The address is reported only while supernodes is non-empty.
        return addresses != null && addresses.length > 0 ? this.address : null;
    }

    @Override
    public final int sendBatch(List targets, boolean forProbe) {
        synchronized (this) {
            // Apart from this case the call returns 0, without contacting any target.
            if (this.connected) {
                AppUtils.logDebug("ConnectionUDP.connect: already connected");
                return 3;
            }
            if (targets == null) {
                this.supernodes = null;
            } else {
                // Keeps only targets accepted by DevicePredicate(3); NodeArrayFactory makes the
                // result a real Address2[] for the cast.
                this.supernodes = (Address2[]) targets.stream().filter(new DevicePredicate(3)).toArray(new NodeArrayFactory());
            }
            this.sessionId = this.transport.getConnectionId();
            // Clearing address means sendBytes fails with 2 until getServerName fetches it again.
            this.address = null;
            this.connected = true;
        }
        return 0;
    }

    @Override
    public final String getServerName() {
        synchronized (this) {
            // Each call fetches a fresh id from the transport and stores it as the send address.
            this.address = this.transport.getConnectionId();
            return this.address;
        }
    }

    @Override
    public final boolean isClosed() {
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UDP connection to");
        Address2[] nodes = this.supernodes;
        if (nodes == null) {
            // With no supernodes this yields "UDP connection to <supernode>", with an empty array
            // "UDP connection to <empty>", otherwise e.g. "UDP connection to A; B".
            return sb + " <supernode>";
        }
        if (nodes.length < 1) {
            return sb + " <empty>";
        }
        for (int i = 0; i < nodes.length; i++) {
            sb.append(i == 0 ? " " : "; ").append(nodes[i]);
        }
        return sb.toString();
    }

    @Override
    public final int handleCommand(AudioMessage message) {
        if (message == null) {
            this.errorText = "null parser";
            return -1;
        }
        synchronized (this) {
            ArrayList writes = this.pendingWrites;

            if (writes == null || writes.size() < 1) {
                // Nothing queued and an exchange already in flight: report 1 (in progress) and
                // restart loginStart.
                if (this.closed) {
                    this.loginStart = SystemClock.elapsedRealtime();
                    return 1;
                }

                this.loginState = 1;
                this.closed = true;
                // Registers this object as the listener; false from the transport fails the read
                // at once with 3.
                if (!this.transport.waitForSubscription(this.sessionId, this, this.timeout)) {
                    this.loginState = 3;
                    this.closed = false;
                    this.errorText = "server read returned error";
                    return 3;
                }

                // Still 1 means no reply yet; a callback delivered on this thread during the call
                // (the lock is reentrant) may already have queued one, which is taken below.
                if (this.loginState == 1) {
                    this.loginStart = SystemClock.elapsedRealtime();
                    return 1;
                }
            }

            writes = this.pendingWrites;

            if (writes != null && writes.size() > 0) {
                // Retrieve queue entry and delete.
                Object queued = this.pendingWrites.get(0);
                this.pendingWrites.remove(0);

                // Copy parsed message
                if ((queued instanceof ByteSlice) == false) {
                    AudioMessage queuedMessage = (AudioMessage) queued;
                    message.copyFrom(queuedMessage);
                    return 0;
                }

                // Copy buffer with message metadata
                ByteSlice queuedBuffer = (ByteSlice) queued;
                byte[] buffer = queuedBuffer.data;
                // A buffer with no array is dropped and the call falls through to return
                // loginState.
                if (buffer != null) {
                    message.write(buffer, queuedBuffer.offset, queuedBuffer.length);
                    return 0;
                }
            }
            // Reached with nothing taken, e.g. when a read error arrived during the wait, so its
            // code is returned.
            return this.loginState;
        }
    }

    @Override
    public final int sendBytes(byte[] data) {
        if (data == null || data.length < 1) {
            return -1;
        }
        synchronized (this) {
            if (this.address == null) {
                this.errorText = "disconnected";
                AppUtils.logDebug("ConnectionUDP.send: disconnected");
                return 2;
            }
            // closed is shared with reads, so a pending read also blocks a send with 3.
            if (this.closed) {
                AppUtils.logDebug("ConnectionUDP.send: busy");
                this.errorText = "busy";
                return 3;
            }
            this.connectState = 1;
            this.closed = true;
            // The transport call is made while holding the lock; on success the result is 1 and
            // onReady or onSendError later settles connectState.
            if (!this.transport.sendMessage(this.sessionId, this.address, this.supernodes, data, this, this.timeout, this.sendFlags)) {
                this.connectState = 3;
                this.closed = false;
                this.errorText = "server send returned error";
                return 3;
            }
            this.connectStart = SystemClock.elapsedRealtime();
        }
        return 1;
    }

    /** Takes a connection that a peer opened as up: connected, with nothing left to connect. */
    public final void start() {
        synchronized (this) {
            this.connected = true;
            this.connectState = 0;
            this.closed = false;
        }
    }

    @Override
    public final void onReady() {
        synchronized (this) {
            // Each callback clears closed and cancels the timer, freeing the connection for the
            // next exchange.
            this.connectState = 0;
            this.closed = false;
            this.cancelTimer();
        }
    }

    @Override
    public final void onSendError(int error) {
        synchronized (this) {
            // The transport's error code becomes connectState as is, so callers see it in place of
            // 3.
            this.connectState = error;
            this.closed = false;
            this.errorText = "server reported a send error " + error;
            this.cancelTimer();
        }
    }

    @Override
    public final void onParsed(AudioMessage message) {
        synchronized (this) {
            if (message != null) {
                // A null message still completes the read with loginState 0 but queues nothing.
                if (this.pendingWrites == null) {
                    this.pendingWrites = new ArrayList();
                }
                this.pendingWrites.add(message);
            }
            this.loginState = 0;
            this.closed = false;
            this.cancelTimer();
        }
    }

    @Override
    public final void onBuffer(ByteSlice buffer) {
        synchronized (this) {
            if (buffer != null) {
                if (this.pendingWrites == null) {
                    this.pendingWrites = new ArrayList();
                }
                this.pendingWrites.add(buffer);
            }
            this.loginState = 0;
            this.closed = false;
            this.cancelTimer();
        }
    }

    @Override
    public final void onReadError(int error) {
        synchronized (this) {
            // As with sends, the raw error code is stored as loginState.
            this.loginState = error;
            this.closed = false;
            this.errorText = "server reported a read error " + error;
            this.cancelTimer();
        }
    }
}
