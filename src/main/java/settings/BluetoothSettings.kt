package settings

/** The fixed screen orientation setting that the application loads at start (see orientation.OrientationPreference). */
typealias BluetoothSettings = orientation.OrientationPreference
