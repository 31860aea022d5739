/*
 * Drives one list dialog that serves four menus, chosen by mode: a channel admin's actions on a
 * user (0), apps that can handle a file-pick Intent (1), configure and delete for a PTT button
 * (2), and a status picker (3). Each constructor fixes mode and what host, data and pending hold,
 * and the callbacks cast them to the types their mode expects. In modes 0, 2 and 3, onShown starts
 * an events observer in a scope stored in pending and onDismiss cancels it, so the two must pair
 * up. getItemCount, isItemEnabled, onBindItem and onItemClick all dispatch on mode and index into
 * items.
 */
package com.seldezo.ui

import analytics.AnalyticsEvent
import analytics.TrackedEvent
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import apps.PackageUtils
import callbacks.PairCallback
import com.google.android.material.sidesheet.a_2
import core.Dependencies
import handlers.PairHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger
import menu.MenuItem
import app.account2.PttButton
import res.R
import status.Status
import status.StatusMenu
import util.CommonUtils

internal class MultiModeListAdapter : ListDialogPresenter {
    /**
     * Fixed at construction: 1 from the file-chooser constructor, 3 from the status-menu
     * constructor, and path's value from the first constructor.
     */
    private val mode: Int
    /**
     * What the mode casts to: ChannelAdminUserListActivity in mode 0, FilePickActivity in 1,
     * PttButtonsActivity in 2 and a nullable EmergencyListener in 3.
     */
    val host: Any?
    private val data: Any?
    private val items: List<*>
    /**
     * In modes 0, 2 and 3 this holds the observer scope, but in mode 1 it holds the ImageSelector.
     * The casts in onDismiss rely on that split.
     */
    private var pending: Any? = null

    /**
     * The code reads users as the target user name String when path is 0 and as a PttButton when
     * path is 2; pending starts null so onShown creates the scope.
     */
    constructor(
        activity: SeldezoActivity,
        cells: ArrayList<*>,
        users: Any,
        path: Int
    ) : super(true, true) {
        this.mode = path
        this.host = activity
        this.items = cells
        this.data = users
    }

    /**
     * Status-menu mode. The listener is optional; onShown disables it and onDismiss enables it again.
     */
    constructor(cells: ArrayList<*>, menu: StatusMenu, listener: EmergencyListener?) : super(true, true, true) {
        // data keeps the StatusMenu whose sign-in manager, accounts, languages, logger and
        // analytics the status rows use.
        this.mode = 3
        this.items = cells
        this.data = menu
        this.host = listener
    }

    constructor(
        activity: FilePickActivity,
        data: ImageSelector?,
        cells: List<*>,
        controller: Intent
    ) : super(true, true) {
        // Here pending holds the image selector from the start and data holds the chooser Intent
        // that each picked app gets a copy of; onShown has no branch for this mode.
        this.mode = 1
        this.host = activity
        this.pending = data
        this.items = cells
        this.data = controller
    }

    /** The dialog that createDialog built, or null before that and after dismissal. */
    val dialog: androidx.appcompat.app.AlertDialog? get() = alertDialog

    /**
     * False both before a dialog exists and when it is hidden.
     */
    val isShowing: Boolean get() = alertDialog?.isShowing == true

    val isShown: Boolean get() = isShowing

    fun close() = dismissDialog()

    /** Rebuilds the rows from the current items; an emptied list dismisses the dialog. */
    fun update() = refreshItems()

    /**
     * Same as update.
     */
    fun reload() = refreshItems()

    /** Shows [message] above the rows, and a positive button [button] that runs [listener]. */
    fun setHeaders(message: String, button: String, listener: android.content.DialogInterface.OnClickListener) {
        setMessage(message)
        addPositiveButton(button, listener)
    }

    /**
     * The null middle argument is passed to addNegativeButton unchanged.
     */
    fun addCancelButton(text: String, listener: android.content.DialogInterface.OnClickListener) =
        addNegativeButton(text, null, listener)

    /**
     * Undoes what onShown set up for the mode; a host or pending of another type than the mode
     * expects fails the cast with ClassCastException.
     */
    override fun onDismiss() {
        when (mode) {
            0 -> {
                val dialog = alertDialog
                (host as ChannelAdminUserListActivity).clearDialogIfCurrent(dialog)
                // Cancelling the scope stops the events observer created in onShown. Clearing it
                // lets a later onShown create a fresh scope.
                CommonUtils.cancelScope(pending as CoroutineScope?)
                pending = null
            }
            1 -> {
                val controller = host as FilePickActivity
                // Only the chooser the activity currently tracks reacts, so an older presenter
                // dismissed after being replaced does nothing.
                if (controller.chooserDialog === this) {
                    // With finishOnClose set, the pending image selector is cleared before the
                    // activity finishes; otherwise dismissal leaves both alone.
                    if (controller.finishOnClose) {
                        (pending as ImageSelector?)?.clear()
                        controller.finish()
                    }
                }
            }
            2 -> {
                val dialog = alertDialog
                (host as PttButtonsActivity).clearDialogIfCurrent(dialog)
                // Same teardown as mode 0, for the PTT button observer.
                CommonUtils.cancelScope(pending as CoroutineScope?)
                pending = null
            }
            else -> {
                (host as EmergencyListener?)?.setEnabled(true)
                // A null pending means no observer was started, so there is nothing to cancel.
                pending?.let { (it as CoroutineScope).cancel(null) }
                pending = null
            }
        }
    }

    override fun onShown() {
        when (mode) {
            0 -> {
                // A new scope on each show, kept in pending so onDismiss can cancel it; without
                // that the observer would outlive the dialog.
                val scope = CommonUtils.createScope()
                pending = scope
                (host as ChannelAdminUserListActivity)
                    .events.get()
                    .observe(scope, SingleCallback(this, 13))
            }
            // Same as mode 0, but the callback also carries the PttButton from data.
            2 -> {
                val scope = CommonUtils.createScope()
                pending = scope
                (host as PttButtonsActivity)
                    .events.get()
                    .observe(scope, PairCallback(12, this, data as PttButton))
            }
            // The emergency listener stays disabled while the status menu is showing.
            3 -> {
                (host as EmergencyListener?)?.setEnabled(false)

                val scope = pending as CoroutineScope?
                val user = data as StatusMenu

                // A scope is created only when none exists: onDismiss nulls pending, so a show
                // after a dismissal gets a fresh observer, while a second onShown without a
                // dismissal keeps the old one rather than adding a duplicate.
                if (scope == null) {
                    val newScope = CommonUtils.createScope()
                    pending = newScope

                    val flow = user.events
                    val listener = PairHandler(8, this, user)

                    flow.observe(newScope, listener)
                }

                // Screen tracking runs on every onShown, even when the existing observer was kept.
                user.analytics.trackScreen("CustomStatus")
            }
        }
    }

    /**
     * id is the tapped row's position in items.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(view: View, id: Int) {
        val host = this.host
        val data = this.data
        val items = this.items
        when (this.mode) {
            0 -> {
                // Positions outside items are ignored.
                if (id >= 0 && id < items.size) {
                    val item = (items as ArrayList<MenuItem>)[id]
                    val activity = host as ChannelAdminUserListActivity
                    // Without a channel the tap does nothing.
                    if (activity.channel != null) {
                        val resId = item.id
                        val name = data as String
                        // Each list type acts only on its matching menu id, for example list type
                        // 3 with menu_rem_moder removes a moderator; any other pairing does
                        // nothing.
                        when (activity.userListType) {
                            // Unblocking is GroupAdminTask mode 10 (channel_unblock), which the profile's unblock button posts too.
                            1 -> if (resId == R.id.menu_unblock_user) activity.userAdmin.banUser(activity.channel, name)
                            2 -> if (resId == R.id.menu_rem_trust) activity.userAdmin.removeTrusted(activity.channel, name)
                            3 -> if (resId == R.id.menu_rem_moder) activity.userAdmin.removeModerator(activity.channel, name)
                            4 -> if (resId == R.id.menu_rem_admin) activity.userAdmin.removeAdmin(activity.channel, name)
                            5 -> if (resId == R.id.menu_rem_gag) activity.userAdmin.removeGag(activity.channel, name)
                            6 -> if (resId == R.id.menu_block_user) activity.userAdmin.blockUser(activity.channel, name, 0L)
                        }
                    }
                }
            }
            1 -> {
                if (id >= 0 && id < items.size) {
                    // The chosen app's activity becomes the explicit target of a copy of the
                    // Intent in data, so data stays unchanged for later taps.
                    val resolved = (items[id] as ResolveInfo).activityInfo
                    val package_ = resolved?.packageName
                    // An entry without activity info or with an empty package name only logs an
                    // error.
                    if (resolved != null && !CommonUtils.isEmpty(package_)) {
                        val result = Intent(data as Intent)
                        try {
                            result.setClassName(package_, resolved.name)
                            (host as FilePickActivity).startForResult(result, 36, null)
                        } catch (exc: Throwable) {
                            Logger.error("(BROWSE) Failed to open a file chooser ($package_)")
                        }
                    } else {
                        Logger.error("(BROWSE) Failed to open a file chooser (missing package name)")
                    }
                }
            }
            2 -> {
                if (id >= 0 && id < items.size) {
                    val item = (items as ArrayList<MenuItem>)[id]
                    when (item.id) {
                        R.id.menu_button_configure -> {
                            val owner = host as PttButtonsActivity
                            // The configure screen gets the button's id as the buttonId extra.
                            val activity = Intent(owner, PttButtonConfigureActivity::class.java)
                                .putExtra("buttonId", (data as PttButton).id)
                            owner.startActivityInternal(activity, null)
                        }
                        R.id.menu_button_delete -> {
                            // Deletion goes through the button registry taken from Dependencies.
                            val ptt = Dependencies.pttButtonsProvider.get() as app.account2.ButtonRegistry
                            ptt.removeButton(data as PttButton)
                        }
                    }
                }
            }
            else -> {
                if (id >= 0) {
                    val item = (items as ArrayList<Status>)[id]
                    val solo = item == Status.SOLO
                    val user = data as StatusMenu
                    val status = item.code

                    // Branches on the enum's ordinal, not its code: ordinal 3 goes offline and
                    // signs out only when currently signed in, while every other entry updates the
                    // status first and then signs in with the current account if signed out.
                    when (item.ordinal) {
                        3 -> {
                            user.logger.log("Menu > Status > Offline")
                            if (user.signInManager.isSignedIn()) {
                                // Auto-reconnect is switched off before the session is cleared and
                                // logout runs.
                                user.signInManager.setAutoReconnect(false)
                                user.signInManager.clearSession()
                                user.signInManager.logout("offline")
                            }
                        }
                        else -> {
                            user.signInManager.updateStatus(status, solo)
                            if (!user.signInManager.isSignedIn()) {
                                user.signInManager.signIn(user.accounts.getCurrent(), null, null, null)
                            }
                        }
                    }

                    val analytics = user.analytics
                    // The type comes from the code: 0 gives offline, 2 gives solo when solo is
                    // true and available otherwise, 3 gives busy, and any other code an empty
                    // string.
                    val event = AnalyticsEvent("status_changed", 0).apply {
                        put("method", "menu")
                        put("type", when (status) {
                            0 -> "offline"
                            2 -> if (solo) "solo" else "available"
                            3 -> "busy"
                            else -> ""
                        })
                    }
                    analytics.track(TrackedEvent(event, 1))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getItemCount() = when (mode) {
        0 -> items.size
        1 -> items.size
        // The list is rebuilt from the button on every count, which mutates the ArrayList passed
        // in. Delete appears only while isRemovable() is true, so a count must run before binding or
        // clicks use the list.
        2 -> {
            val target = data as PttButton
            val items = this.items as ArrayList<MenuItem>
            items.clear()
            items.add(MenuItem(R.id.menu_button_configure))
            if (target.isRemovable()) {
                items.add(MenuItem(R.id.menu_button_delete))
            }
            items.size
        }
        else -> items.size
    }

    /**
     * Mode 0 rows are enabled only in range and when the activity's permissions allow editing;
     * mode 2 checks only the range; modes 1 and 3 use the base rule.
     */
    override fun isItemEnabled(id: Int) = when (mode) {
        0 -> id >= 0 && id < items.size && (host as ChannelAdminUserListActivity).permissions.canEdit()
        2 -> id >= 0 && id < items.size
        else -> super.isItemEnabled(id)
    }

    /**
     * Fills a row per mode; the row layout must contain info_icon and name_text, plus radio_parent
     * holding radio in mode 3, or the !! throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindItem(view: View, id: Int) {
        when (mode) {
            0 -> {
                val languages = Dependencies.languageManager
                val iconId = view.findViewById<ImageView>(R.id.info_icon)!!
                val nameId = view.findViewById<TextView>(R.id.name_text)!!
                // An unknown id or an out-of-range position leaves name and icon null, so the text
                // is blanked and the icon hidden.
                var icon: String? = null
                var name: String? = null
                if (id >= 0 && id < items.size) {
                    when ((items[id] as MenuItem).id) {
                        R.id.menu_unblock_user -> {
                            name = languages.getString("unblock")
                            icon = "ic_unblock_user"
                        }
                        R.id.menu_rem_gag -> {
                            name = languages.getString("menu_remove_gagged")
                            icon = "ic_ungag_user"
                        }
                        R.id.menu_rem_trust -> {
                            name = languages.getString("menu_remove_trusted")
                            icon = "ic_trust_user"
                        }
                        R.id.menu_block_user -> {
                            name = languages.getString("block")
                            icon = "ic_block_user"
                        }
                        R.id.menu_rem_moder -> {
                            name = languages.getString("menu_remove_moderator")
                            icon = "ic_remove_moderator"
                        }
                        R.id.menu_rem_admin -> {
                            name = languages.getString("menu_remove_admin")
                            icon = "ic_remove_administrator"
                        }
                    }
                }
                nameId.text = name
                iconId.visibility = if (icon != null) View.VISIBLE else View.GONE
                a_2.V(iconId, icon)
                // Rows and icons look disabled whenever isItemEnabled is false, such as when the
                // activity lacks edit permission.
                val enabled = isItemEnabled(id)
                iconId.isEnabled = enabled
                view.isEnabled = enabled
            }
            1 -> {
                val controller = host as FilePickActivity
                // An out-of-range position leaves the view as it was.
                if (id >= 0 && id < items.size) {
                    val iconId = view.findViewById<ImageView>(R.id.info_icon)!!
                    val nameId = view.findViewById<TextView>(R.id.name_text)!!
                    val resolveInfo = items[id] as ResolveInfo
                    var name: CharSequence = ""
                    var icon: Drawable? = null
                    try {
                        resolveInfo.activityInfo?.let {
                            val package_ = it.packageName
                            if (!CommonUtils.isEmpty(package_)) {
                                val manager =
                                    controller.packageManager
                                val application = PackageUtils.getApplicationInfo(
                                    controller, package_
                                )
                                // With no ApplicationInfo the label falls back to the package
                                // name; if getApplicationIcon then throws, the catch keeps the
                                // name already set and the icon stays null.
                                name = application?.let { app ->
                                    manager.getApplicationLabel(
                                        app
                                    )
                                } ?: package_
                                icon = manager.getApplicationIcon(package_)
                            }
                        }
                    } catch (exc: Throwable) {
                        // Label and icon keep their defaults
                    }
                    nameId.text = name
                    iconId.setImageDrawable(icon)
                }
            }
            2 -> {
                val languages = Dependencies.languageManager
                val iconId = view.findViewById<ImageView>(R.id.info_icon)!!
                val nameId = view.findViewById<TextView>(R.id.name_text)!!

                var name: String? = null
                var icon: String? = null

                // As in mode 0, an unknown id leaves the text blank and the icon hidden.
                if (id >= 0 && id < items.size) {
                    val item = (items[id] as MenuItem).id
                    when (item) {
                        R.id.menu_button_configure -> {
                            name = languages.getString("menu_button_configure")
                            icon = "ic_edit"
                        }
                        R.id.menu_button_delete -> {
                            name = languages.getString("menu_button_delete")
                            icon = "ic_delete"
                        }
                    }
                }

                nameId.text = name
                iconId.visibility = if (icon != null) View.VISIBLE else View.GONE
                a_2.V(iconId, icon)

                // In range, mode 2 rows are always enabled.
                val enabled = isItemEnabled(id)
                iconId.isEnabled = enabled
                view.isEnabled = enabled
            }
            else -> {
                if (id >= 0) {
                    val iconId = view.findViewById<ImageView>(R.id.info_icon)!!
                    val nameId = view.findViewById<TextView>(R.id.name_text)!!
                    val radio = view.findViewById<View>(R.id.radio_parent)!!
                    val buttonId = radio.findViewById<RadioButton>(R.id.radio)!!
                    val user = data as StatusMenu
                    // A row's radio is checked when its entry equals the status derived from the
                    // sign-in manager and accounts.
                    val status = Status.current(user.signInManager, user.accounts)
                    val item = (items as ArrayList<Status>)[id]
                    buttonId.isChecked = status == item
                    // The title is looked up by the entry's titleKey in the StatusMenu's language
                    // manager.
                    nameId.text = user.languageManager.getString(item.titleKey)
                    a_2.W(iconId, item.iconName, item.iconTint, 0)
                    iconId.visibility = View.VISIBLE
                    radio.visibility = View.VISIBLE
                }
            }
        }
    }
}
