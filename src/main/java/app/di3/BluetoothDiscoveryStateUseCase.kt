package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BluetoothDiscoveryStateUseCaseImpl.
 */
interface BluetoothDiscoveryStateUseCase

class BluetoothDiscoveryStateUseCaseImpl @Inject constructor() : BluetoothDiscoveryStateUseCase
