package bluetooth

import app.ui.LogSink

/**
 * Hears of the classic Bluetooth devices that discovery finds (EventCollector kind 11): for a
 * supported push-to-talk device, [bleConnector] stops its scan and connects to the BLE device of
 * the same name.
 */
class BluetoothDeviceWatcher(@JvmField val logger: LogSink, @JvmField val bleConnector: BleConnector)
