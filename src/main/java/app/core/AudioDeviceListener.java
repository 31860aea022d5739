/*
 * Turns platform audio-device callbacks into log lines plus one call to
 * BluetoothAudioRouter.onAudioDevicesChanged. For each added or removed batch, it logs one line
 * per device through the router's logger, then makes that call once for the whole batch.
 */
package app.core;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import app.ui.LogSink;

public final class AudioDeviceListener extends AudioDeviceCallback {
        public final BluetoothAudioRouter manager;

        public AudioDeviceListener(BluetoothAudioRouter manager) {
            this.manager = manager;
        }

        @Override
        public final void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
            for (AudioDeviceInfo addedDevice : devices) {
                LogSink logger = this.manager.logger;
                logger.info("(AUDIO) Device connected: " + BluetoothAudioRouter.describeDevice(addedDevice));
            }
            // Called once per batch, after every device is logged, so a batch of three devices
            // leads to one call, not three.
            BluetoothAudioRouter.onAudioDevicesChanged(this.manager);
        }

        @Override
        public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
            for (AudioDeviceInfo removedDevice : devices) {
                LogSink logger = this.manager.logger;
                logger.info("(AUDIO) Device removed: " + BluetoothAudioRouter.describeDevice(removedDevice));
            }
            BluetoothAudioRouter.onAudioDevicesChanged(this.manager);
        }
}
