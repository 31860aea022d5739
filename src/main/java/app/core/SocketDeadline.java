/*
 * Pairs a socket with a deadline 10000 ms after construction on the elapsedRealtime clock; for
 * example, one created at 50000 expires at 60000.
 */
package app.core;

import android.os.SystemClock;

import app.clock.Clock;

import java.net.Socket;
import java.text.DateFormat;

public final class SocketDeadline {
        public final Socket socket;

        public final long expiresAt;

        public SocketDeadline(Socket socket) {
            DateFormat dateFormat = Clock.dateFormat;
            this.expiresAt = SystemClock.elapsedRealtime() + 10000;
            this.socket = socket;
        }
}
