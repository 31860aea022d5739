/*
 * Enumerates the three modes that setConnectMode accepts.
 */
package app.bluetooth;

public enum ConnectMode {
    AUTO,
    ON,
    OFF
}
