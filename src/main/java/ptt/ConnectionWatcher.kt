package ptt

/**
 * Watches whether a Bluetooth LE button is connected: the connection state that the button's
 * profile reports (see app.buttons.BluetoothLeButtonProfile.getState).
 */
typealias ConnectionWatcher = app.account2.ConnectionState
