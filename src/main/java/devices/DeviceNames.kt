package devices

/** Bluetooth device names and the supported-device test (see cloudbridge.DeviceNames). */
typealias DeviceNames = cloudbridge.DeviceNames
