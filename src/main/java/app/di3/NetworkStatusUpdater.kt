package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to NetworkStatusUpdaterImpl.
 */
interface NetworkStatusUpdater

class NetworkStatusUpdaterImpl @Inject constructor() : NetworkStatusUpdater
