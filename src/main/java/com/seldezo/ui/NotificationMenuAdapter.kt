/*
 * Drives the action menu of a list dialog for one pending notification entry. Each element of
 * items is a Counter whose count is a menu id: onBindItem turns the id into an icon name and a
 * localized label, and onItemClick runs the matching action through ContactManager,
 * NotificationsHolder and the activity, choosing by whether entry is a ChannelInfo or a
 * ProfileInfo. While the dialog shows, start and stop open and cancel a coroutine scope that
 * observes the provided event source. The activity is held weakly, and each use of it returns
 * early once it has been cleared.
 */
package com.seldezo.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bus.CodeEventSource
import app.chat.ChannelInfo
import app.chat.ChannelSession
import app.chat.ProfileInfo
import app.clock.UiRunner
import app.contacts.ContactManager
import app.core3.Counter
import app.di.Provider2
import app.photo.ImageUtils
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.SignInManager
import kotlinx.coroutines.CoroutineScope
import app.notifications.NotificationsHolder
import java.lang.ref.WeakReference

/**
 * Click handling and binding both cast elements of items to Counter, so any other element type
 * throws ClassCastException.
 */
class NotificationMenuAdapter(
    val items: ArrayList<*>,
    @JvmField val entry: ChannelSession?,
    activity: NotificationsActivity,
    val provider: Provider2<CodeEventSource>,
    @JvmField val callback: UiRunner,
    val permissions: SignInManager,
    @JvmField val contactManager: ContactManager,
    val callback2: NotificationsHolder,
) : ListDialogPresenter(true, true) {
    /**
     * Scope created in start and cancelled in stop; it is null after stop.
     */
    var job: CoroutineScope? = null
    /**
     * The weak reference does not keep the activity reachable, so each method that needs it checks
     * get() for null.
     */
    val activity: WeakReference<NotificationsActivity> = WeakReference(activity)

    /** The collection runs while the dialog shows. */
    override fun onShown() = start()

    /**
     * Paired with onShown, so the observing scope lives only while the dialog is visible.
     */
    override fun onDismiss() = stop()

    fun stop() {
        ImageUtils.cancelScope(job)
        job = null
        // If the activity is already gone, only the dialog-clearing step is skipped; the scope has
        // already been cancelled above.
        val seldezoActivityBase: SeldezoActivityBase = this.activity.get() ?: return
        seldezoActivityBase.clearDialogIfCurrent(alertDialog)
    }

    fun start() {
        val scope = ImageUtils.createDefaultAppScope()
        job = scope
        // The dispatcher receives this adapter, so events collected in the scope can reach it
        // until stop cancels the scope.
        provider.get().observe(scope, CallbackDispatcher(this, 27))
    }

    override fun onItemClick(view: View, index: Int) {
        // Out-of-range clicks are ignored before items is read.
        if (index < 0 || index >= items.size) {
            return
        }
        val notificationsActivity = this.activity.get() ?: return
        val count = (items[index] as Counter).count
        // A ChannelInfo entry supports all five menu ids; a ProfileInfo entry below handles only
        // accept, decline and decline_all, so other ids do nothing there.
        if (entry is ChannelInfo) {
            // Accept sets result 12 and finishes the activity, then posts InviteRunnable kind 0
            // through callback, so it runs on a later pass rather than inside this click.
            if (count == ViewIds.menu_accept) {
                notificationsActivity.setResult(12)
                notificationsActivity.finish()
                callback.post(InviteRunnable(this, 0))
            } else if (count == ViewIds.menu_decline) {
                // Decline and block follow one pattern: call the contact manager with the entry's
                // label, drop the entry from the holder, then rebuild the activity's list so the
                // row disappears.
                contactManager.ignoreUser(entry.label)
                callback2.remove(entry)
                notificationsActivity.rebuildList()
            } else if (count == ViewIds.menu_block) {
                contactManager.addContact(entry.label)
                callback2.remove(entry)
                notificationsActivity.rebuildList()
            } else if (count == ViewIds.menu_decline_all) {
                // Both "all" ids send the entry's count to respondToSelected; the flag is false
                // for decline_all and true for block_all.
                notificationsActivity.respondToSelected(entry.getCount(), false)
            } else if (count == ViewIds.menu_block_all) {
                notificationsActivity.respondToSelected(entry.getCount(), true)
            }
        } else if (entry is ProfileInfo) {
            if (count == ViewIds.menu_accept) {
                // Unlike the channel branch, accept here finishes without setting a result, and
                // posts InviteRunnable kind 1.
                notificationsActivity.finish()
                callback.post(InviteRunnable(this, 1))
            } else if (count == ViewIds.menu_decline) {
                contactManager.joinChannel(entry.title)
                callback2.remove(entry)
                notificationsActivity.rebuildList()
            } else if (count == ViewIds.menu_decline_all) {
                // Here respondToSelected gets a fixed 4 rather than a count taken from the entry.
                notificationsActivity.respondToSelected(4, false)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun isItemEnabled(index: Int): Boolean {
        // Rows are disabled when the index is out of range and also, for every row, while
        // permissions reports the user as not authenticated.
        return index >= 0 && index < items.size && permissions.isAuthenticated()
    }

    override fun onBindItem(view: View, index: Int) {
        val languageManager = AppServices.languageManager
        // The !! calls require the row layout to contain both info_icon and name_text.
        val imageView = view.findViewById<ImageView>(ViewIds.info_icon)!!
        val textView = view.findViewById<TextView>(ViewIds.name_text)!!
        var text: String? = null
        var icon: String? = null
        // An index out of range or an unknown id leaves text null and icon null, so the row shows
        // no label and the icon is hidden.
        if (index >= 0 && index < items.size) {
            val count = (items[index] as Counter).count
            if (count == ViewIds.menu_accept) {
                icon = "ic_accept_contact"
                text = languageManager.getString("accept")
            } else if (count == ViewIds.menu_decline) {
                icon = "ic_decline_contact"
                text = languageManager.getString("decline")
            } else if (count == ViewIds.menu_block) {
                icon = "ic_block_user"
                text = languageManager.getString("block")
            } else if (count == ViewIds.menu_decline_all) {
                icon = "ic_decline_contact"
                text = languageManager.getString("decline_all")
            } else if (count == ViewIds.menu_block_all) {
                icon = "ic_block_user"
                text = languageManager.getString("block_all")
            }
        }
        textView.setText(text)
        imageView.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        com.google.android.material.sidesheet.a_2.V(imageView, icon)
        // Enabled state is recomputed on each bind, so rows follow a sign-in change once they are
        // rebound.
        val itemEnabled = isItemEnabled(index)
        imageView.setEnabled(itemEnabled)
        view.setEnabled(itemEnabled)
    }
}
