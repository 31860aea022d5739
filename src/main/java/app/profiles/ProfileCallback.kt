package app.profiles

/** Told when a profile request ended; loaded is false when the server sent no profiles. */
fun interface ProfileCallback {
    fun onProfilesLoaded(loaded: Boolean)
}
