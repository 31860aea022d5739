package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ShowChannelCreationUseCaseImpl.
 */
interface ShowChannelCreationUseCase

class ShowChannelCreationUseCaseImpl @Inject constructor() : ShowChannelCreationUseCase
