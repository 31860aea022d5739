// Stand-in for the BlueParrott SDK's BPHeadsetImpl.BTReceiver (com.blueparrott.blueparrottsdk, no
// served package): the receiver that BPHeadsetImpl registers for a classic (non-BLE) headset. When
// the connected headset's ACL link drops, the classic connection is torn down as BPHeadsetImpl
// does it. The headset's classic vendor protocol is not rebuilt: its vendor-specific events are
// logged and change nothing.
package com.blueparrott.blueparrottsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

import headset.BPHeadsetImpl;

public final class BPHeadsetImpl$BTReceiver extends BroadcastReceiver {

    private static final String TAG = "com.blueparrott.blueparrottsdk.BPHeadsetImpl";

    private final BPHeadsetImpl mHeadset;

    public BPHeadsetImpl$BTReceiver(BPHeadsetImpl headset) {
        mHeadset = headset;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice connected = mHeadset.connectedDevice;
            // Only the headset in use; other devices dropping their links are ignored.
            if (device != null && connected != null && device.getAddress().equals(connected.getAddress())) {
                Log.d(TAG, "ACL disconnected for " + device.getAddress());
                mHeadset.unregisterClassicReceivers();
            }
        } else if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {
            Object[] args = (Object[]) intent.getSerializableExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
            Log.d(TAG, "Vendor event " + intent.getStringExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD)
                    + " " + Arrays.toString(args));
        }
    }
}
