package app.profile

/**
 * Profiles kept in memory for the session, by name, account and type (0 users, 1 channels).
 */
open class ProfileStore : core.ProfilesModel {
    private val profiles = HashMap<String, Profile>()

    /** The listeners that wait for a profile not kept yet, with their owners, by key. */
    private val waiting = HashMap<String, MutableList<Pair<ProfileListener, Any?>>>()

    private fun key(name: String?, account: String?, type: Int): String = "$type|${account.orEmpty()}|${name.orEmpty().lowercase()}"

    fun put(name: String?, account: String?, type: Int, profile: Profile) {
        val key = key(name, account, type)
        val told = synchronized(this) {
            profiles[key] = profile
            waiting.remove(key)
        }
        // The listeners that waited for this profile are told once, outside the lock.
        told?.forEach { (listener, owner) -> listener.onProfileLoaded(owner, name, type, profile) }
    }

    /**
     * The kept profile of [name] (type 0 users, 1 channels, 3 others that have profiles), or null.
     * When none is kept yet and [wait] is set, [listener] is told for [owner] once the profile is
     * put here. [tile] is the caller's tile mode, which picks no other profile.
     */
    fun loadProfile(name: String?, account: String?, type: Int, wait: Boolean, listener: ProfileListener?, owner: Any?, tile: Boolean): Profile? {
        val key = key(name, account, type)
        synchronized(this) {
            val kept = profiles[key]
            if (kept == null && wait && listener != null) {
                val list = waiting.getOrPut(key) { ArrayList() }
                if (list.none { it.first === listener && it.second === owner }) {
                    list.add(listener to owner)
                }
            }
            return kept
        }
    }

    /** Keeps the profile under its own name and kind (1 channels, 0 users). */
    fun put(profile: Profile, account: String?) = put(profile.name, account, if (profile.isChannel) 1 else 0, profile)

    /** Drops every kept profile. */
    @Synchronized
    fun clear() {
        profiles.clear()
        waiting.clear()
    }

    /** The kept profile, or null. */
    @Synchronized
    fun find(name: String?, account: String?, type: Int): Profile? = profiles[key(name, account, type)]

    /** The same as find, for a contact that the server added to the list (see ChatItem.updateProfile). */
    fun lookup(name: String?, account: String?, type: Int): Profile? = find(name, account, type)

    /** The same as find, for callers that look a name up on a server. */
    fun getCachedProfile(name: String?, server: String?, type: Int): Profile? = find(name, server, type)
}
