package app.core;

import android.media.AudioDeviceInfo;

import java.util.function.Predicate;

/**
 * Picks the Bluetooth devices among the audio devices, for the communication device lookup of
 * BluetoothAudioController: kind 1 accepts BLE headsets, any other kind Bluetooth SCO devices.
 */
public final class AudioDeviceTypeFilter implements Predicate {
    public final int kind;

    public AudioDeviceTypeFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        int type = ((AudioDeviceInfo) obj).getType();
        if (kind == 1) {
            return type == AudioDeviceInfo.TYPE_BLE_HEADSET;
        }
        return type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
    }
}
