package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BluetoothConnectingMacUseCaseImpl.
 */
interface BluetoothConnectingMacUseCase

class BluetoothConnectingMacUseCaseImpl @Inject constructor() : BluetoothConnectingMacUseCase
