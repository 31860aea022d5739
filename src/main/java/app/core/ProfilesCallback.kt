package app.core

/**
 * What a sign-in task hands on once it has asked for the account's profiles; the task posts it to
 * the session two seconds after the request.
 */
interface ProfilesCallback {
    /** The account's profiles were asked for and the session is still signed in. */
    fun onProfilesRequested()
}
