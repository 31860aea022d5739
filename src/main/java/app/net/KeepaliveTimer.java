package app.net;

/**
 * The timeouts of the server connections, in milliseconds.
 */
public final class KeepaliveTimer {
    /** How long a login may take before it counts as timed out: the server's reply timeout. */
    public static final int U = 30000;

    private KeepaliveTimer() {
    }
}
