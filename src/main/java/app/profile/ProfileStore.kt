package app.profile

/**
 * Profiles kept in memory for the session, by name, account and type (0 users, 1 channels).
 */
open class ProfileStore {
    private val profiles = HashMap<String, Profile>()

    private fun key(name: String?, account: String?, type: Int): String = "$type|${account.orEmpty()}|${name.orEmpty().lowercase()}"

    @Synchronized
    fun put(name: String?, account: String?, type: Int, profile: Profile) {
        profiles[key(name, account, type)] = profile
    }

    /** Keeps the profile under its own name and kind (1 channels, 0 users). */
    fun put(profile: Profile, account: String?) = put(profile.name, account, if (profile.isChannel) 1 else 0, profile)

    /** Drops every kept profile. */
    @Synchronized
    fun clear() = profiles.clear()

    /** The kept profile, or null. */
    @Synchronized
    fun find(name: String?, account: String?, type: Int): Profile? = profiles[key(name, account, type)]

    /** The same as find, for a contact that the server added to the list (see ChatItem.updateProfile). */
    fun lookup(name: String?, account: String?, type: Int): Profile? = find(name, account, type)

    /** The same as find, for callers that look a name up on a server. */
    fun getCachedProfile(name: String?, server: String?, type: Int): Profile? = find(name, server, type)
}
