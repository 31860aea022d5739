/*
 * Enumerates the four states that getState reports for a connection.
 */
package app.bluetooth;

public enum ConnectionState {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
