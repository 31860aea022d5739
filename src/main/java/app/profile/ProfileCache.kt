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

    /**
     * Asks for the kept profile of [name] (type 0 users, 1 channels) on the [account]'s server, for
     * [owner]: [listener] is told when it is read; one that is not kept yet is told when it is put
     * here, unless [request] was released (cancelled) before.
     */
    fun requestProfile(name: String?, account: String?, type: Int, listener: ProfileListener?, owner: Any?, request: app.clock.LoadRequest?)
}
