/*
 * Handles taps on a menu sheet. invoke picks the handler by kind, and only kind 4 acts; every
 * other kind ignores the tap. For kind 4, onUserItem hands the user's name and the screen's
 * channel name to the screen's contact manager. When the screen shows no Channel, that channel
 * name is null. The position argument is never read.
 */
package ah

import app.contacts.Channel
import app.contacts.Contact
import app.resources.ViewIds
import com.seldezo.ui.AddAdminMenuItem
import com.seldezo.ui.AddGagMenuItem
import com.seldezo.ui.AddModeratorMenuItem
import com.seldezo.ui.AddToContactsMenuItem
import com.seldezo.ui.AddTrustMenuItem
import com.seldezo.ui.BlockUserMenuItem4
import com.seldezo.ui.KickUserMenuItem
import com.seldezo.ui.MainActivity
import com.seldezo.ui.MenuItem2
import com.seldezo.ui.OpenTalkMenuItem
import com.seldezo.ui.RemoveAdminMenuItem
import com.seldezo.ui.RemoveGagMenuItem
import com.seldezo.ui.RemoveModeratorMenuItem
import com.seldezo.ui.RemoveTrustMenuItem
import com.seldezo.ui.ReportUserMenuItem
import com.seldezo.ui.TalkScreen
import app.session.ChatSession

/**
 * Click listener of a menu sheet, chosen by [kind]. Kind 4 is the sheet of a channel user on the
 * talk screen ([screen] is the TalkScreen, [target] the user's row): each item runs its action on
 * the user in the screen's channel through the contact manager.
 */
class MenuSheetClickHandler(private val kind: Int, private val screen: Any, private val target: Any) : (MenuItem2, Int) -> Unit {

    override fun invoke(item: MenuItem2, position: Int) {
        when (kind) {
            // These casts throw ClassCastException if a kind-4 handler was built with a
            // non-TalkScreen screen or a non-Contact target.
            4 -> onUserItem(screen as TalkScreen, target as Contact, item)
        }
    }

    private fun onUserItem(talk: TalkScreen, user: Contact, item: MenuItem2) {
        val manager = talk.contactManager
        val name = user.name
        // Channel actions apply to the channel that the screen shows.
        val channelName = (talk.contact as? Channel)?.name
        // Branches are tried top to bottom and the first match wins. Mute and unmute match by item
        // code last, so they apply only to items equal to none of the objects above.
        when {
            // Adding to contacts is skipped when the user has no name.
            item == AddToContactsMenuItem.addToContacts -> if (name != null) manager.addContact(name)
            item == OpenTalkMenuItem.INSTANCE -> {
                // Opens the repository's stored copy of the user. It falls back to the row's
                // contact when the session is no ChatSession or finds nothing.
                val known = (talk.session as? ChatSession)?.contactRepository?.find(user)
                talk.openContact(known ?: user)
            }
            item == BlockUserMenuItem4.instance -> manager.blockUser(channelName, name, 0L)
            item == AddGagMenuItem -> manager.muteUserFor(channelName, name, 0L)
            item == RemoveGagMenuItem.REMOVE_GAG -> manager.removeGag(channelName, name)
            item == KickUserMenuItem.INSTANCE -> manager.revokeAccess(channelName, name)
            item == AddTrustMenuItem.instance -> manager.addTrusted(channelName, name)
            item == RemoveTrustMenuItem -> manager.removeTrusted(channelName, name)
            item == AddModeratorMenuItem.ADD_MODERATOR -> manager.addModerator(channelName, name)
            item == RemoveModeratorMenuItem.removeModerator -> manager.removeModerator(channelName, name)
            item == AddAdminMenuItem.ADD_ADMIN -> manager.addAdmin(channelName, name)
            item == RemoveAdminMenuItem.INSTANCE -> manager.removeAdmin(channelName, name)
            // Only a MainActivity can show the report; otherwise the tap does nothing.
            item == ReportUserMenuItem.REPORT_USER -> (talk.activity as? MainActivity)?.showReport(user)
            item.code == ViewIds.menu_mute_user -> manager.setUserMuted(channelName, name, true)
            item.code == ViewIds.menu_unmute_user -> manager.setUserMuted(channelName, name, false)
        }
    }
}
