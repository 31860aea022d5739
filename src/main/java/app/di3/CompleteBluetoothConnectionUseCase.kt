package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CompleteBluetoothConnectionUseCaseImpl.
 */
interface CompleteBluetoothConnectionUseCase

class CompleteBluetoothConnectionUseCaseImpl @Inject constructor() : CompleteBluetoothConnectionUseCase
