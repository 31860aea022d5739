package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CreateChannelUseCaseImpl.
 */
interface CreateChannelUseCase

class CreateChannelUseCaseImpl @Inject constructor() : CreateChannelUseCase
