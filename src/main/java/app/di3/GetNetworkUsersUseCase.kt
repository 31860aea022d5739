package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetNetworkUsersUseCaseImpl.
 */
interface GetNetworkUsersUseCase

class GetNetworkUsersUseCaseImpl @Inject constructor() : GetNetworkUsersUseCase
