package app.tasks

import android.bluetooth.BluetoothAdapter
import app.core.BluetoothAudioRouter

/**
 * A Bluetooth device task run after a delay. Kind 19: the device at [address] bonded while the
 * router had no SPP client or its Bluetooth route was off, so the router now learns that the
 * headset is available.
 */
class DeviceRunnable(@JvmField val kind: Int, @JvmField val address: String, @JvmField val router: BluetoothAudioRouter) : Runnable {
    override fun run() {
        val device = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)
        router.onHeadsetAvailable(device, kind == 19)
    }
}
