package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to NetworkInfoRepositoryImpl.
 */
interface NetworkInfoRepository

class NetworkInfoRepositoryImpl @Inject constructor() : NetworkInfoRepository
