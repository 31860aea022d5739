package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CancelBluetoothDiscoveryUseCaseImpl.
 */
interface CancelBluetoothDiscoveryUseCase

class CancelBluetoothDiscoveryUseCaseImpl @Inject constructor() : CancelBluetoothDiscoveryUseCase
