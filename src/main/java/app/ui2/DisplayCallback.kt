package app.ui2

interface DisplayCallback {
    /**
     * Called with the display value as a non-null string.
     */
    fun onDisplayChanged(display: String)

    /** Tells of a new user by the name they signed in with, as onDisplayChanged does. */
    fun notifyNewUser(username: String) = onDisplayChanged(username)

    /** Whether the user dismissed the invite-coworkers banner; set to true, it hides the banner. */
    fun getInviteBannerDismissed(): kotlinx.coroutines.flow.MutableStateFlow<Boolean>
}
