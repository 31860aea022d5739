package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BluetoothDisconnectionAlertManagerImpl.
 */
interface BluetoothDisconnectionAlertManager

class BluetoothDisconnectionAlertManagerImpl @Inject constructor() : BluetoothDisconnectionAlertManager
