/*
 * Takes the proxy delivered for a profile request. A BluetoothHeadset proxy is handed to a
 * HeadsetConnectTask posted on the controller's dispatcher, together with the profile id and both
 * flags. Any other proxy is closed at once through the adapter in adapterHolder.i_2. On
 * disconnect, the listener clears the controller's profileRequested flag while holding the
 * controller lock.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

/**
 * Receives the headset profile proxy; autoConnect and retry are handed unchanged to HeadsetConnectTask.
 */
public final class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
    public final boolean autoConnect;

    public final BluetoothAudioController manager;
    public final boolean retry;

    public HeadsetServiceListener(BluetoothAudioController controller, boolean autoConnect, boolean retry) {
        this.manager = controller;
        this.autoConnect = autoConnect;
        this.retry = retry;
    }

    @Override
    public void onServiceConnected(int profileId, BluetoothProfile profile) {
        BluetoothAudioController controller = this.manager;
        // A null proxy is dropped without closing or posting anything.
        if (profile == null) {
            return;
        }
        if (profile instanceof BluetoothHeadset) {

            BluetoothHeadset headset = (BluetoothHeadset) profile;
            // The connection work is posted to the dispatcher, so it runs on that thread instead
            // of inside this binder callback.
            controller.dispatcher.post(new HeadsetConnectTask(this, profile, headset, this.autoConnect, this.retry, profileId));
        } else {
            // Not a headset proxy: release it right away
            BluetoothAdapter adapter = (BluetoothAdapter) controller.adapterHolder.i_2;
            if (adapter != null) {
                adapter.closeProfileProxy(profileId, profile);
            }
        }
    }

    @Override
    public void onServiceDisconnected(int profileId) {
        // profileRequested is read and cleared under the controller's lock, the same lock other
        // users of the flag would need to hold.
        synchronized (this.manager.lock) {
            BluetoothAudioController controller = this.manager;
            if (controller.profileRequested) {
                controller.profileRequested = false;
                return;
            }
        }
    }
}
