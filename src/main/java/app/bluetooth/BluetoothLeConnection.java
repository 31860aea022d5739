/*
 * Declares one Bluetooth LE connection: its address, device, connect mode and state, state
 * listeners, writing a text message to a characteristic, service discovery, MTU requests and its
 * lifecycle. The annotations mark start, stop, restart, disconnect and setCallback as main-thread
 * calls, and setConnectMode as callable from any thread.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;

public interface BluetoothLeConnection {
    @nm.t_2
    String getAddress();

    @nm.t_2
    BluetoothDevice getDevice();

    @AnyThread
    void setConnectMode(ConnectMode connectMode);

    void close();

    @nm.s_2
    ConnectionState getState();

    @MainThread
    void setCallback(@nm.s_2 BluetoothStateListener callback);

    void addCallback(@nm.s_2 BluetoothStateListener callback);

    void removeCallback(@nm.s_2 BluetoothStateListener callback);

    boolean isReady();

    boolean writeCharacteristic(@nm.t_2 String message);

    @MainThread
    void disconnect();

    @MainThread
    void restart();

    void discoverServices();

    void requestMtu();

    boolean isConnecting();

    @MainThread
    void start();

    @MainThread
    void stop();

    boolean isBonded();
}
