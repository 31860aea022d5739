package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetNetworkUsersNotInChannelUseCaseImpl.
 */
interface GetNetworkUsersNotInChannelUseCase

class GetNetworkUsersNotInChannelUseCaseImpl @Inject constructor() : GetNetworkUsersNotInChannelUseCase
