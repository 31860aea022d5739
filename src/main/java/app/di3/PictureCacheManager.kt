package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to PictureCacheManagerDiskImpl.
 */
interface PictureCacheManager

class PictureCacheManagerDiskImpl @Inject constructor() : PictureCacheManager
