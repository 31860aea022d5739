package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ShowChannelCreationTooltipUseCaseImpl.
 */
interface ShowChannelCreationTooltipUseCase

class ShowChannelCreationTooltipUseCaseImpl @Inject constructor() : ShowChannelCreationTooltipUseCase
