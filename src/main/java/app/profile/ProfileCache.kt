package app.profile

/**
 * Profiles kept across sessions, by name and type (0 users, 1 channels). isReady is false until
 * the cache has read what it holds.
 */
interface ProfileCache {
    val isReady: Boolean

    /** The kept profile when it is not older than modifiedAt allows, or null. */
    fun getProfile(name: String?, modifiedAt: String?, type: Int): Profile?

    fun putProfile(name: String?, type: Int, profile: Profile)
}
