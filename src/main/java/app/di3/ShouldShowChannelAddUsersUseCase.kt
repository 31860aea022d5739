package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ShouldShowChannelAddUsersUseCaseImpl.
 */
interface ShouldShowChannelAddUsersUseCase

class ShouldShowChannelAddUsersUseCaseImpl @Inject constructor() : ShouldShowChannelAddUsersUseCase
