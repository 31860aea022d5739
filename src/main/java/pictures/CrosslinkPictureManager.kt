package pictures

/** Keeps the profile pictures of users that are linked across networks. */
class CrosslinkPictureManager(maxEntries: Int = 32) : ProfilePictureManager(maxEntries)
