package app.profile

/**
 * Told how a profile load ended; owner is what the request was made for.
 */
interface ProfileListener {
    fun onProfileLoaded(owner: Any?, name: String?, code: Int, profile: Profile)

    fun onLoadFailed(owner: Any?, name: String?, errorCode: Int)
}
