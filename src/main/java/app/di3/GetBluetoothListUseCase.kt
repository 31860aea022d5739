package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetBluetoothListUseCaseImpl.
 */
interface GetBluetoothListUseCase

class GetBluetoothListUseCaseImpl @Inject constructor() : GetBluetoothListUseCase
