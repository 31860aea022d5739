package profile

/** Told when a contact's profile data, or a profile image, has finished loading. */
interface ImageLoadCallbacks {
    fun onProfileLoaded(account: Any?, profileUrl: String?, status: Int, profileData: ContactProfile?)

    fun onLoadFailed(account: Any?, url: String?, error: Int)
}
