package session

/** Told about the Bluetooth LE devices that a scan finds (see app.session.DeviceScanListener). */
typealias DeviceScanListener = app.session.DeviceScanListener
