/*
 * Handles the A2DP profile proxy delivered after a request for it. When the proxy arrives, the
 * listener checks whether the stored device is connected through it. If it is, the listener clears
 * the controller's scoIdle flag and dispatches an ActionHandler to the controller's listeners.
 * Either way, it then closes the proxy through the adapter in adapterHolder.i_2. Disconnect
 * callbacks are ignored.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import app.actions.ActionHandler;
import app.ui.LogSink;

public final class A2dpServiceListener implements BluetoothProfile.ServiceListener {
    public final BluetoothAudioController manager;
    public final BluetoothDevice device;

    public A2dpServiceListener(BluetoothAudioController controller, BluetoothDevice device) {
        this.manager = controller;
        this.device = device;
    }

    @Override
    public void onServiceConnected(int a2dpId, BluetoothProfile a2dpProfile) {
        BluetoothAudioController controller = this.manager;
        controller.logger.info("(AUDIO) a2dp service connected");
        LogSink logger = controller.logger;
        // A null proxy ends the callback here, so nothing is dispatched and there is nothing to
        // close.
        if (a2dpProfile == null) {
            logger.info("(AUDIO) Proxy is null");
            return;
        }
        // A non-null result is what counts as the device supporting A2DP.
        BluetoothDevice device = BluetoothAudioController.findConnectedDevice(controller, a2dpProfile, this.device);
        if (device != null) {
            controller.scoIdle = false;
            logger.info("(AUDIO) Bluetooth device supports A2DP");
            controller.dispatchToListeners(new ActionHandler(controller, 9));
        }
        logger = controller.logger;
        String message = "(AUDIO) a2dp closing profile proxy";
        logger.info(message);
        // The proxy is closed on both paths, after the check, so it serves only this lookup.
        BluetoothAdapter adapter = (BluetoothAdapter) controller.adapterHolder.i_2;
        if (adapter != null) {
            adapter.closeProfileProxy(a2dpId, a2dpProfile);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
    }
}
