package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CheckChannelNameAvailabilityUseCaseImpl.
 */
interface CheckChannelNameAvailabilityUseCase

class CheckChannelNameAvailabilityUseCaseImpl @Inject constructor() : CheckChannelNameAvailabilityUseCase
