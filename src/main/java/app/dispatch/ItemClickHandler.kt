package app.dispatch

import android.content.Intent
import android.app.Activity
import app.contacts.Contact
import app.contacts.ContactActionController
import app.contacts.ContactManager
import app.contacts.Group2
import app.favorites.FavoritesHandler
import app.messages.VoiceController
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.ui.AcceptContactMenuItem
import com.seldezo.ui.ChannelsTab
import com.seldezo.ui.ContactListViewModel2
import com.seldezo.ui.ContactsListFragment
import com.seldezo.ui.DeclineContactItem
import com.seldezo.ui.MainActivity
import com.seldezo.ui.MenuItem2
import com.seldezo.ui.SeldezoActivity
import app.functions.ComposableFunction2
import app.history3.MessageItem
import app.history5.BaseEntry
import app.history5.HistoryPlayer
import app.session.AccountSessionController
import app.speech.SpeechStatus
import com.seldezo.ui.ActivityMenuItem
import com.seldezo.ui.ImagePickActivity

/**
 * A two-argument callback whose work is picked by kind; target and extra are what the creator
 * captured.
 *
 * - 2, 3: a row of the long-press menu of the channels tab (2) or the contacts page (3) was
 *   clicked (item, code); the captured contact gets the action that the code names.
 * - 7: a row of the image picker's app chooser was clicked (item, code); the captured gallery
 *   intent is started in the picked app.
 * - 8: a message of a contact that is being removed (contact, item); the controller's
 *   interceptors are told of it.
 * - 10: a sign-up failed (code, message); the captured failure callback gets both on the UI
 *   thread.
 * - 11: the speech engine finished reading a text message (status, message); when that message
 *   is still the player's, playback ends and the listener hears of it.
 */
class ItemClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            2 -> {
                val tab = target as ChannelsTab
                runMenuAction(tab.activity4, tab.viewModel, extra as Contact, first as MenuItem2, second as Int)
            }
            3 -> {
                val page = target as ContactsListFragment
                runMenuAction(page.mainActivity, page.viewModel as? ContactListViewModel2, extra as Contact, first as MenuItem2, second as Int)
            }
            7 -> {
                val activity = target as ImagePickActivity
                val item = first as? ActivityMenuItem ?: return
                val info = item.activityInfo
                // The picked app gets its own copy, so the captured intent stays as it was.
                val intent = Intent(extra as Intent)
                intent.setClassName(info.packageName, info.name)
                activity.startGalleryIntent(intent)
            }
            8 -> {
                val controller = target as ContactActionController
                val contact = first as? Contact ?: extra as Contact
                val message = second as? MessageItem ?: return
                synchronized(controller.interceptors) {
                    for (interceptor in controller.interceptors) {
                        interceptor.onMessageUpdated(contact, message)
                    }
                }
            }
            10 -> {
                val controller = target as AccountSessionController
                val onFailure = extra as ComposableFunction2
                controller.uiRunner.post(Runnable { onFailure.invoke(first, second) })
            }
            11 -> {
                val player = target as HistoryPlayer
                val current = extra as BaseEntry
                if (first != SpeechStatus.Success && second != null) {
                    player.logger.error("(HISTORY) Text message could not be read out: $second")
                }
                // A message that was replaced or stopped meanwhile is left alone.
                if (player.message === current) {
                    player.resetState(false)
                    player.listener?.onMessageCompleted(current)
                }
            }
            else -> throw IllegalStateException("No work for item click handler kind $kind")
        }
    }

    /**
     * The actions of the contact list's long-press menu (ContactListViewModel2.buildMenuItems), by
     * the code of the clicked row.
     */
    private fun runMenuAction(activity: Activity, viewModel: ContactListViewModel2?, contact: Contact, item: MenuItem2, code: Int) {
        val contacts = (viewModel?.contactManager ?: AppServices.contactManagerProvider.get()) as ContactManager
        val channel = contact as? Group2
        when (code) {
            ViewIds.details_menu_favorite, ViewIds.details_menu_unfavorite -> {
                val favorites = (viewModel?.favorites as Any?) as? FavoritesHandler ?: return
                if (code == ViewIds.details_menu_favorite) favorites.add(contact) else favorites.remove(contact)
            }
            ViewIds.menu_connect_channel -> channel?.let { contacts.connect(it, true, false) }
            ViewIds.menu_disconnect_channel -> channel?.let { contacts.disconnect(it, true, false) }
            ViewIds.menu_mute -> contacts.setContactMuted(contact, true)
            ViewIds.menu_unmute -> contacts.setContactMuted(contact, false)
            ViewIds.menu_set_default_contact -> (AppServices.messageManagerProvider.get() as VoiceController).setDefaultContact(contact)
            ViewIds.menu_clear_default_contact -> (AppServices.messageManagerProvider.get() as VoiceController).setDefaultContact(null)
            ViewIds.menu_send_alert -> (activity as? SeldezoActivity)?.sendMessage(contact)
            ViewIds.menu_channel_details -> MainActivity.openProfile(activity, contact)
            // The main screen deletes a channel itself, with its failure toast.
            ViewIds.menu_delete_contact -> if (activity is MainActivity) activity.onContactMenuItem(contact, code, null, null) else contact.name?.let { contacts.deleteChannel(it) }
            ViewIds.menu_accept -> (item as? AcceptContactMenuItem)?.profile?.name?.let { contacts.acceptInvitations(listOf(it)) }
            ViewIds.menu_decline -> (item as? DeclineContactItem)?.profile?.name?.let { contacts.rejectInvitations(listOf(it)) }
            else -> AppServices.logger.error("(CONTACTS) No action for menu code $code")
        }
    }
}
