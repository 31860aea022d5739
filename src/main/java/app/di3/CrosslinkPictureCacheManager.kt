package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CrosslinkPictureCacheManagerImpl.
 */
interface CrosslinkPictureCacheManager

class CrosslinkPictureCacheManagerImpl @Inject constructor() : CrosslinkPictureCacheManager
