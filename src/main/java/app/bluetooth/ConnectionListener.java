/*
 * Receives state changes as a current and a previous code, and connect results.
 */
package app.bluetooth;

public interface ConnectionListener {
    void onStateChange(int connectionState, int lastConnectionState);

    void onConnectResult(String errorMsg, String name, boolean fatalError);
}
