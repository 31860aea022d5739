package bluetooth

/**
 * Told about each device that a Bluetooth scan finds, with its connection state.
 */
interface DeviceScanListener {
    fun onDeviceFound(address: String, name: String?, connectionState: Int)
}
