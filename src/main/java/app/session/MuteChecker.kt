package app.session

import app.collections.MutedUser
import app.collections.Utils

/** Tells whether channel users are muted, from the muted users of the session's contact list. */
class MuteChecker(private val session: ChatSession) {
    /**
     * True while user muting is off (the settings hide the mute entries): then no single user
     * counts as muted.
     */
    fun isAllMuted(): Boolean = !session.userMuting.isEnabled()

    /** Whether the user named [name] is on the muted list. */
    fun isMuted(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        val mutedUsers = session.contactRepository.mutedUsers
        synchronized(mutedUsers) {
            return Utils.findSorted(MutedUser.byName(), name, mutedUsers) != null
        }
    }
}
