package devices

import android.bluetooth.BluetoothDevice
import cloudbridge.DeviceNames

/** The device's name, or null when it has none or the Bluetooth permission is missing. */
fun BluetoothDevice.safeName(): String? = DeviceNames.nameOf(this)
