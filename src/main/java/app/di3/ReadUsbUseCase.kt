package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ReadUsbUseCaseImpl.
 */
interface ReadUsbUseCase

class ReadUsbUseCaseImpl @Inject constructor() : ReadUsbUseCase
