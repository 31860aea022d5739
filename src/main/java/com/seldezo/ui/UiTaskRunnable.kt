/*
 * Runs one UI-side step chosen by what, casting observer, data1 and data2 to the types that case
 * expects, so a wrong pairing fails with a ClassCastException when the task runs. Several cases
 * first check that the owning screen is still active or visible, so a result that arrives after
 * the screen is gone does nothing. Cases 1 and 2 drop stale results by comparing the finished task
 * or request with the one the owner currently holds. Case 7 hands its follow-up work to a runner
 * instead of acting directly.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.account.BackgroundWorker
import app.account.SortComparator
import app.clock.ThemeUtils
import app.clock.UiRunner
import app.collections.SortedLists
import app.contacts.Contact
import app.contacts.ContactManager
import app.history3.MessageItem
import app.history3.MessageStore
import app.history5.LocationHistoryItem
import addressbook.AddressBookContact
import app.language.LanguageManager
import app.resources.Dimens
import app.resources.StyleIds
import app.session.ChannelPathCheckRequest
import app.session.ChatSession
import app.session.GroupFlags
import app.session.SessionTask
import app.session.UserLookupRequest
import app.ui.AppController
import app.ui.ContactNameFormatter
import app.ui.LinkSource
import com.google.android.material.sidesheet.a_2
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.math.min
import kotlin.reflect.d0_2
import signin.SigninCallback

class UiTaskRunnable(
    val observer: Any,
    val data1: Any?,
    val what: Int,
    val data2: Any?
) : Runnable {

    override fun run() {
        when (what) {
            // Invitation failure: posts the localized error toast, marks the contact as no longer
            // under invitation and clears the user list view.
            0 -> {
                val l = observer as ContactListBase
                val c = data1 as AddressBookContact
                val gl = data2 as UserListView
                val uiManager = l.uiManagerProvider.get()
                val controller = uiManager as AppController
                val languageManager = l.languageManagerProvider.get()
                controller.postToast(languageManager.getString("invite_friends_invitation_service_error"), null)
                c.isHidden = false
                gl.clearUsers()
            }
            1 -> {
                val l = observer as ContactListBase
                val t = data1 as app.clock.BackgroundTask
                val u = data2 as List<CsvContact>
                // Holding l.lock makes the swap of contacts and both derived lists one step for
                // other code that locks on the same object.
                synchronized(l.lock) {
                    // Only the import task still registered on the list may install its result; an
                    // older task that finishes late is ignored.
                    if (t === l.importTask) {
                        l.contacts = u
                        // The pending list is refilled in place rather than replaced, so anyone
                        // holding that same list object sees the new contents.
                        l.pendingContacts.clear()
                        l.pendingContacts.addAll(l.contacts)
                        l.secondaryContacts.clear()
                        l.secondaryContacts.addAll(l.filteredContacts)
                        // get() is called separately for each call, so each is skipped on its own
                        // if it returns null.
                        l.updateListenerRef.get()?.setUsers(l.pendingContacts, l.secondaryContacts)
                        l.updateListenerRef.get()?.showEmpty()
                        val session = d0_2.h
                        if (session != null) {
                            session.post(SessionTask(3, session))
                        }
                        // Once the import has delivered, its pending timeout callback is removed
                        // from the main handler so it does not fire afterwards.
                        l.importTimeout?.let {
                            l.mainHandler.removeCallbacks(it)
                        }
                    }
                }
            }
            2 -> {
                // The storage's owner is the channel search screen.
                val a = (observer as WrappedStorage).owner as FindChannelActivity
                if (a.isActive() && !a.isFinishing) {
                    // Channels are applied only for the search request the activity still holds,
                    // so an older search that finishes last cannot overwrite newer results.
                    if (data1 === a.searchRequest) {
                        a.setChannels(data2 as ArrayList<JSONChannel>)
                    }
                }
            }
            // Rebinds up to two list rows in place, each only when its position lies inside the
            // visible range.
            3 -> {
                val view = observer as ListViewEx
                val first = view.firstVisiblePosition
                val last = view.lastVisiblePosition
                // A null pair gets position -1, and a negative position is skipped just like a
                // null pair.
                val pt = data1 as Pair<Int, ListItem>?
                val ptPos = pt?.first ?: -1
                val st = data2 as Pair<Int, ListItem>?
                val stPos = st?.first ?: -1

                if (ptPos >= 0 && first <= ptPos && ptPos <= last) {
                    // The child index is the header count plus the offset from the first visible
                    // position; e.g. ptPos 12, first 10 and one header give child 3.
                    val v: View? = view.getChildAt(view.headerViewsCount + (ptPos - first))
                    if (v != null && pt != null) {
                        pt.second?.bindView(v)
                    }
                }

                // Same range check and offset for the second item; if both pairs name the same
                // visible position, that row is bound twice.
                if (stPos >= 0 && first <= stPos && stPos <= last) {
                    val v: View? = view.getChildAt(view.headerViewsCount + (stPos - first))
                    if (v != null && st != null) {
                        st.second?.bindView(v)
                    }
                }
            }
            4 -> {
                val a = observer as LocationActivity
                if (a.isActive()) {
                    // The loading flag is cleared for every result, including a null or
                    // non-location item.
                    a.loadingHistory = false
                    val location = data1 as MessageItem?
                    if (location is LocationHistoryItem) {
                        // The item is removed from the store only when no location message is set
                        // yet and it is public, has status 1, or has subStatus Int.MAX_VALUE.
                        if (a.locationMessage == null &&
                            (!location.isPrivate || location.status == 1 || location.subStatus == Int.MAX_VALUE)
                        ) {
                            val hist = data2 as MessageStore
                            hist.removeMessage(location)

                            var c: Contact? = null
                            // accountSupplier yields a function that is invoked at once; a null
                            // result skips the contact lookup and the canSend call.
                            val s = a.accountSupplier.get()()
                            if (s != null) {
                                val x = s.getContacts()
                                c = x.findContact(a.intentContact)
                                if (c != null) {
                                    val m = a.sessionProvider.get() as ContactManager
                                    m.canSend(c, location)
                                }
                            }
                        }
                        // The item becomes the current location message whether or not it was
                        // removed; contact, markers and, while resumed, screen tracking are then
                        // refreshed.
                        a.locationMessage = location
                        a.resolveContact()
                        a.updateMarkers()
                        if (a.resumed) {
                            a.trackScreen()
                        }
                    }
                    // A reload requested while this load was running is started now, with the flag
                    // cleared first so it runs once.
                    if (a.pendingReload) {
                        a.pendingReload = false
                        a.loadHistory()
                    }
                }
            }
            // runOnUiThread runs the task at once when already on the main thread and posts it
            // otherwise.
            5 -> {
                (observer as MainActivity).runOnUiThread(SessionContactTask(data1 as ChatSession, data2 as Contact, 0))
            }
            6 -> {
                val seldezoActivity = observer as ProfileActivity
                val req = data1 as ChannelPathCheckRequest
                val languageManager = data2 as LanguageManager
                if (seldezoActivity.isActive()) {
                    // The progress is hidden only while the status key still says a path check is
                    // running, so a newer status shown meanwhile is left alone.
                    if ("profile_path_checking" == seldezoActivity.statusKey) {
                        seldezoActivity.hideProgress()
                    }
                    // The "invalid path" error message takes priority; otherwise the request's
                    // availability flag picks the available or not-available toast.
                    if ("invalid path" == req.errorMessage) {
                        seldezoActivity.showToastDefault(languageManager.getString("profile_path_invalid"))
                    } else if (req.isAvailable) {
                        seldezoActivity.showToastDefault(languageManager.getString("profile_path_available"))
                    } else {
                        seldezoActivity.showToastDefault(languageManager.getString("profile_path_not_available"))
                    }
                }
            }
            7 -> {
                val a = observer as ProfileActivity
                // Nothing happens unless the profile's scroll view exists.
                if (a.scrollView != null) {
                    val co = a.contact?.name
                    var i: GroupFlags? = null
                    // Without a contact name or without lookup data, no search is made and i stays
                    // null.
                    if (co != null) {
                        val v = (data1 as UserLookupRequest).data as ArrayList<GroupFlags>?
                        if (v != null) {
                            // The shared comparator is created on first use
                            if (GroupFlags.sharedComparator == null) {
                                GroupFlags.sharedComparator = SortComparator(24)
                            }
                            i = SortedLists.find(GroupFlags.sharedComparator, co, v) as GroupFlags?
                        }
                    }
                    val runner = data2 as UiRunner
                    // No match queues two ProfileTask2 tasks, kind 19 at once and kind 18 after
                    // 5000 ms; a match instead posts a SeldezoUiTask of kind 25 carrying the found
                    // entry.
                    if (i == null) {
                        runner.postDelayed(
                            ProfileTask2(a, 18),
                            5000
                        )
                        runner.post(
                            ProfileTask2(a, 19)
                        )
                    } else {
                        runner.post(
                            SeldezoUiTask(
                                25,
                                a,
                                i
                            )
                        )
                    }
                }
            }
            8 -> {
                val seldezoActivity = observer as MeshBaseProfileActivity<*>
                val view = data1 as View
                val scrollView = data2 as ScrollViewEx
                if (seldezoActivity.isVisible()) {
                    view.layoutParams?.let {
                        val banner = ViewUtils.getAppDimensionPixels(Dimens.profile_picture_small_size)
                        // The picture is made square at the smallest of the small profile picture
                        // size and the scroll view's width and height; e.g. 96, 1080 and 400 give
                        // 96, and a scroll view of width 0 gives 0.
                        val dimension = min(banner, min(scrollView.width, scrollView.height))
                        it.height = dimension
                        it.width = dimension
                    }
                    // Layout is requested for both views even when the view has no layout params,
                    // and only then is the scroll view made visible.
                    view.requestLayout()
                    scrollView.requestLayout()
                    scrollView.visibility = View.VISIBLE
                }
            }
            9 -> {
                val activity = observer as SendLocationActivity
                if (activity.isActive()) {
                    val confirmed = data1 as Boolean
                    val lr = data2 as Contact
                    // A confirmed result opens a send-location dialog; otherwise a sign-in toast
                    // is shown and the activity finishes.
                    if (confirmed) {
                        val alert = ViewActionHandler(activity, 5)
                        val msg = activity.strings.getString("send_location_confirm")
                        val formatter = activity.displayNameProvider.get() as ContactNameFormatter
                        // The link style of the name follows the theme: white on a dark theme,
                        // black on a light one.
                        val theme = if (ThemeUtils.isDarkTheme(activity)) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
                        // %name% in the message is replaced by the contact's safe name, styled
                        // with the chosen text style.
                        alert.setMessage(Strings.applyTextStyleSpan(activity, msg, "%name%", formatter.getSafeContactName(lr), theme))
                        val icon = a_2.o("ic_location")
                        if (icon != null) {
                            val w = icon.intrinsicWidth
                            val h = icon.intrinsicHeight
                            // Bounds are set to the intrinsic size because an Android drawable
                            // with empty bounds draws nothing.
                            icon.setBounds(0, 0, w, h)
                        }
                        alert.setIcon(icon)
                        activity.dialog = alert.create(activity, activity.strings.getString("send_location_title"), null, false)
                        alert.addPositiveButton(activity.strings.getString("button_send"), SendLocationClickListener(activity, 0))
                        alert.addNegativeButton(activity.strings.getString("button_cancel"), null, SendLocationClickListener(activity, 1))
                        alert.show()
                    } else {
                        var msg = activity.strings.getString("toast_location_send_sign_in")
                        // Unlike the dialog, this toast uses the contact's plain display name.
                        msg = msg.replace("%name%", lr.getDisplayName())
                        activity.showToastDefault(msg)
                        activity.finish()
                    }
                }
            }
            10 -> {
                val model = observer as AccountViewModel
                val completion = data1 as SigninCallback?
                val desc = data2 as LinkSource
                // Initial-setup download failure: the running flag is cleared before updateStatus
                // so the status reflects that setup ended, then sign-in is turned off, an error
                // toast is posted, and any completion still receives the link source.
                model.initialSetupRunning = false
                model.updateStatus()
                model.setSigningIn(false)
                val text = model.languageManager.getString("initial_setup_download_error")
                model.uiManager.postToast(text, null)
                completion?.onResult(desc)
            }
            11 -> {
                val activity = observer as SeldezoActivity
                if (activity.isActive()) {
                    val confirmed = data1 as Boolean
                    val c = data2 as Contact
                    if (confirmed) {
                        // The contact id travels under the "com.seldezo.id" extra.
                        val alert = Intent(activity, SendAlertActivity::class.java).putExtra("com.seldezo.id", c.getId())
                        activity.startActivityInternal(alert, null)
                    } else {
                        // When not confirmed, a toast naming the contact by its safe name replaces
                        // opening the alert screen.
                        var msg = activity.strings.getString("toast_alert_send_sign_in")
                        msg = msg.replace("%name%", activity.displayNameProvider.get().getSafeContactName(c))
                        activity.showToastDefault(msg)
                    }
                }
            }
            else -> {
                // Any other what value dismisses a popup; the listener is marked scheduled before
                // the activity dismisses the weakly held popup and its entry.
                val listener = observer as PopupAnchorListener
                listener.scheduled = true
                listener.activity.dismissPopup(data1 as WeakReference<android.widget.PopupWindow>?, data2 as PopupEntry?)
            }
        }
    }
}

/** Set while the contact's invitation is under way. */
private var AddressBookContact.isHidden: Boolean
    get() = hidden
    set(value) {
        hidden = value
    }

/** The listener of an address book list is its screen, which shows the users. */
private fun ContactUpdateListener.setUsers(users: List<AddressBookContact>, recentUsers: List<AddressBookContact>) =
    (this as UserListView).setUsers(users, recentUsers)

/**
 * Like setUsers, this expects the listener to be a UserListView and throws a cast error otherwise.
 */
private fun ContactUpdateListener.showEmpty() = (this as UserListView).showEmpty()
