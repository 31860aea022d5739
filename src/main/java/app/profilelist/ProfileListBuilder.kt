package app.profilelist

import app.channel.ChatItem
import app.channel.ContactList
import app.profile.Profile
import app.profile.ProfileStore

/**
 * Builds the profile list: the signed-in user's own profile first, then the profile of each user
 * and then each channel of the contact list. A contact without a profile of its own takes the one
 * that the store keeps for its name; one with neither is left out.
 */
class ProfileListBuilder(
    private val source: ProfileStore,
    private val own: Profile?,
    private val contacts: ContactList?
) {
    fun build(): List<Profile> {
        val result = ArrayList<Profile>()
        own?.let { result.add(it) }
        if (contacts != null) {
            synchronized(contacts.contacts) {
                for (user in contacts.contacts) add(result, user, 0)
            }
            synchronized(contacts.channels) {
                for (channel in contacts.channels) add(result, channel, 1)
            }
        }
        return result
    }

    private fun add(result: MutableList<Profile>, item: ChatItem, type: Int) {
        val profile = item.getProfile() ?: source.find(item.name, null, type) ?: return
        result.add(profile)
    }
}
