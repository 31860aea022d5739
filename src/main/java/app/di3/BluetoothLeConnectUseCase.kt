package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BluetoothLeConnectUseCaseImpl.
 */
interface BluetoothLeConnectUseCase

class BluetoothLeConnectUseCaseImpl @Inject constructor() : BluetoothLeConnectUseCase
