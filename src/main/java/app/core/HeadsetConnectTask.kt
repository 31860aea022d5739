/*
 * Makes one attempt to adopt a connected Bluetooth headset for the audio manager. If a connected
 * device is found, it is stored on the manager and announced. If none is found, the task either
 * reports failure or closes the profile proxy and schedules retry timers whose callbacks come back
 * through the listener. Every manager field this task changes is written while holding
 * manager.lock.
 */
package app.core

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import app.bluetooth.ConnectionState
import app.ui.Dispatcher
import cloudbridge.DeviceNames
import app.common.AudioModeOption

class HeadsetConnectTask(
    @JvmField val service: HeadsetServiceListener,
    @JvmField val profile: BluetoothProfile,
    @JvmField val headset: BluetoothHeadset,
    @JvmField val wasRequested: Boolean,
    @JvmField val autoConnect: Boolean,
    @JvmField val profileType: Int,
) : Runnable {
    override fun run() {
        val listener = service
        val manager = listener.manager
        val device = BluetoothAudioController.findConnectedDevice(manager, profile, BluetoothAudioController.findCommunicationDevice(manager))
        if (device != null) {
            synchronized(manager.lock) {
                // Another attempt has already set a headset, so this run changes nothing and skips
                // the later updates and the event.
                if (manager.headset != null) {
                    return
                }
                manager.logger.info("(AUDIO) Connected to headset ${DeviceNames.describe(device)}")
                manager.logDeviceClass(device)
                manager.headset = headset
                manager.device = device
                manager.deviceName = DeviceNames.nameOf(device)
                manager.setState(
                    try {
                        // If isAudioConnected throws, the call counts as not connected, so the
                        // state becomes DISCONNECTED instead of the task failing.
                        headset.isAudioConnected(device)
                    } catch (_: Throwable) {
                        false
                    }.let { if (!it) ConnectionState.DISCONNECTED else ConnectionState.CONNECTED },
                )
                manager.cancelTimeouts()
                BluetoothAudioController.requestA2dpProfile(manager, device)
                manager.profileRequested = false
            }
            // These calls run outside the lock, and only when this run stored the headset.
            manager.updateKeepOn()
            manager.keepOnSetting.addObserver(ConsumerTask(listener, 2))
            manager.dispatchDeviceEvent(device, true)
            return
        }

        // This is the failure path, taken for an explicit request, for auto-connect, or when
        // retries are already pending.
        if (wasRequested || autoConnect || manager.pendingTimeouts != null) {
            synchronized(manager.lock) {
                manager.profileRequested = false
                // If retries are pending and there was no explicit request, the task returns
                // quietly and the timers keep polling; otherwise it logs and dispatches a null
                // device.
                if (manager.pendingTimeouts != null && !wasRequested) {
                    return
                }
                manager.logger.info("(AUDIO) Couldn't find a headset device")
            }
            manager.dispatchDeviceEvent(null, false)
            return
        }

        // Nothing found yet: close the proxy and schedule the retries
        synchronized(manager.lock) {
            val adapter = manager.adapterHolder.i_2 as BluetoothAdapter?
            if (adapter != null) {
                adapter.closeProfileProxy(profileType, profile)
            }
            manager.profileRequested = false
            val timeouts = AudioModeOption(null, null)
            // Schedules a one-shot timer at 15 s (PollCallback mode 0) and a timer repeating every
            // 1 s on the UI dispatcher (mode 1). Because they are stored in pendingTimeouts, the
            // next run that finds no device takes the failure branch above instead of scheduling
            // more timers.
            timeouts.firstTimeout = manager.scheduler.scheduleOnce(15_000L, PollCallback(listener, 0), "retry bt connect")
            timeouts.secondTimeout = manager.scheduler.scheduleRepeat(1_000L, PollCallback(listener, 1), "retry bt connect", Dispatcher.UI)
            manager.pendingTimeouts = timeouts
        }
    }
}
