package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BluetoothInfoLoggingUseCaseImpl.
 */
interface BluetoothInfoLoggingUseCase

class BluetoothInfoLoggingUseCaseImpl @Inject constructor() : BluetoothInfoLoggingUseCase
