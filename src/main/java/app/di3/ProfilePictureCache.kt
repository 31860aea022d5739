package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ProfilePictureCacheDisk.
 */
interface ProfilePictureCache

class ProfilePictureCacheDisk @Inject constructor() : ProfilePictureCache
