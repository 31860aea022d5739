/*
 * Binds one contact-list row from the bound contact, its group, layoutMode, status and hidden
 * flag, which are inherited from ContactListItem. Each reset method either configures its view
 * (connect switch, connect button, profile link, action button) or falls back to a hidden or inert
 * view with no tag, listener or description, so a recycled view keeps nothing from its previous
 * row. The info text and the person and role icons share cachedInfoText and showsCount, which
 * updateStatusText fills once and which captureState and clearState reset. clearState returns
 * every field to its default and stops any running connecting animation, so the binder can be
 * reused for another contact.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.account3.Account2
import app.account3.AccountSupplier
import app.channel.Channel
import app.channel.ChatUser
import app.contacts.ChannelUser
import app.contacts.ContactDetails
import app.contacts.ContactManager
import app.contacts.Group2
import app.dispatch2.ConfigHub
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.plugins2.ContactActionHandler
import app.resources.Dimens
import app.resources.Layouts
import app.ui.AppController
import app.ui.AppServices
import app.ui.DimenIds
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.google.android.material.sidesheet.a_2
import java.text.NumberFormat

@Suppress("unused")
open class ContactItemBinder(
    configHub: ConfigHub,
    accountSupplier: AccountSupplier,
    displayNameProvider: app.ui.ContactNameFormatter,
    signInManager: SignInManager,
) : ContactListItem(
    configHub,
    accountSupplier,
    displayNameProvider,
    signInManager,
) {
    /**
     * Info text computed by updateStatusText; null means not yet computed, and both captureState
     * and clearState set it back to null so the next read recomputes it.
     */
    var cachedInfoText: CharSequence? = null
    /**
     * True when the cached info text is a count; getInfoStartIcon then shows the person icon and
     * getInfoEndIcon the role icon. It is always written together with cachedInfoText.
     */
    var showsCount = false

    /**
     * Returned unchanged by getSecondaryText; within this class only clearState writes it.
     */
    var subtitle2: String? = null
    /**
     * Animated drawable shown on the connect button while status is neither 0 nor 2; it is stopped
     * and dropped once the status returns to 0 or 2, or when the row is cleared.
     */
    var connectingAnimation: ConnectingDrawable? = null
    /**
     * Account used for the own-account checks; captureState fills it from accountProvider only
     * when it is null, and clearState sets it back to null.
     */
    @JvmField var account: Account2? = null
    /**
     * Group the row is shown within. When set, it narrows which users link to a profile and
     * enables the group-based name icon and info text.
     */
    var contact2: Group2? = null

    /**
     * Initializes or resets connect/disconnect switch.
     */
    final override fun resetSwitch(view: SwitchEx) {
        // The switch is shown only in mode 1, for a non-public Group2 row that is not hidden and
        // is either not unread or has a non-zero status; every other case falls through to the
        // GONE reset at the end.
        if (layoutMode == 1) {
            val contact = contact
            if (contact is Group2 && !hidden && !contact.isPublic() && (!contact.isUnread() || status != 0)) {
                val status = status
                // Toggling is allowed only at status 0 or 2; any other status keeps the switch
                // visible but disabled and without a listener.
                if (status == 2 || status == 0) {
                    val listener = CheckedChangeListener(this, 2)
                    view.tag = contact
                    view.isFocusable = false
                    view.isClickable = true
                    view.isEnabled = Capabilities.isAvailable
                    // The listener is removed before isChecked is set, so restoring the state of a
                    // recycled view does not fire it; jumpDrawablesToCurrentState then skips the
                    // toggle animation.
                    view.setOnCheckedChangeListener(null)
                    // Checked means a non-zero status: status 2 shows checked, status 0 unchecked,
                    // and the description text is chosen by the same status == 0 test.
                    view.isChecked = this.status != 0
                    view.jumpDrawablesToCurrentState()
                    view.setOnCheckedChangeListener(listener)
                    view.contentDescription =
                        ContactRowBinder.getConnectMenuText(contact, this.status == 0)
                    view.visibility = View.VISIBLE
                } else {
                    view.setOnClickListener(null)
                    view.tag = null
                    view.isFocusable = false
                    view.isClickable = false
                    view.isEnabled = false
                    view.visibility = View.VISIBLE
                    view.contentDescription = ""
                }
                return
            }
        }

        // Default reset: hide the switch and drop its tag and listener so no stale contact stays
        // attached.
        view.setOnClickListener(null)
        view.tag = null
        view.isFocusable = false
        view.isClickable = false
        view.visibility = View.GONE
        view.contentDescription = ""
    }

    /**
     * Resets profile picture image view.
     */
    override fun resetImage(view: ProfileImageView?) = bindCrosslink(view)

    /**
     * Initializes or resets connect/disconnect image button.
     */
    override fun resetImageButton(view: ImageButton) {
        // The button uses the same visibility conditions as resetSwitch; rows that fail them end
        // in the GONE reset below.
        if (layoutMode == 1) {
            val contact = contact
            if (contact is Group2 && !hidden) {
                if (!contact.isPublic() && (!contact.isUnread() || status != 0)) {
                    // Release the connecting animation drawable,
                    // because it keeps internal references and prevents garbage collection.
                    if (status == 2 || status == 0) {
                        connectingAnimation?.stop()
                        connectingAnimation = null
                    }

                    val status = status
                    // Any status other than 0 or 2 shows the connecting animation with click
                    // handling turned off.
                    if (status != 2 && status != 0) {
                        view.setOnClickListener(null)
                        view.tag = null
                        view.isFocusable = false
                        view.isClickable = false
                        // A button recycled from another row gets an animation of its own.
                        if (connectingAnimation == null || view.drawable !== connectingAnimation) {
                            if (connectingAnimation == null || view.drawable !== connectingAnimation) {
                                connectingAnimation?.stop()
                                val icon = a_2.o("ic_connecting_channel")
                                icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                                connectingAnimation = ConnectingDrawable(icon)
                                connectingAnimation!!.start()
                            }

                            // The drawable is only replaced when the view is not already showing
                            // this row's animation, so rebinding the same row keeps the running
                            // animation instead of restarting it.
                            view.setImageDrawable(connectingAnimation)
                        }
                        view.visibility = View.VISIBLE
                        view.contentDescription = ""
                    } else {
                        // Status 0 or 2: a clickable button tagged with the contact; its icon is
                        // green for a non-zero status and uses the default color at 0.
                        view.setOnClickListener(ContactClickHandler(this, 0))
                        view.tag = contact
                        view.isFocusable = false
                        view.isClickable = true
                        view.isEnabled = Capabilities.isAvailable
                        val statusColor = if (this.status != 0) StatusColor.GREEN else StatusColor.DEFAULT
                        a_2.W(view, "ic_connect_channel", statusColor, 0)
                        view.contentDescription =
                            ContactRowBinder.getConnectMenuText(contact, this.status == 0)
                        view.visibility = View.VISIBLE
                    }
                    return
                }
            }
        }
        // Default reset, the same as in resetSwitch.
        view.setOnClickListener(null)
        view.tag = null
        view.isFocusable = false
        view.isClickable = false
        view.visibility = View.GONE
        view.contentDescription = ""
    }

    /**
     * Resets the plain action view.
     */
    override fun resetPlainView(view: View?) {
        // A missing view is ignored and left unchanged.
        if (view == null) return

        val contact = contact
        // These defaults leave the view non-clickable with an empty description; only the linked
        // case below replaces them.
        var handler: View.OnClickListener? = null
        var tag: Array<Any?>? = null
        var contentDescription: String? = ""

        if (!hidden && contact != null) {
            val type = contact.type.toInt()
            // Only types 0 and 1 whose name passes the ImageUtils.isEmpty check can link to a
            // profile.
            if ((type == 0 || type == 1) && !ImageUtils.isEmpty(contact.name)) {
                val account = account
                val viewType = layoutMode
                // Rows for the own account, and rows in modes 10 and 4, never link.
                if ((account == null || !account.isSelf) && viewType != 10 && viewType != 4) {
                    val group = contact2
                    // Inside a channel only users of an archived channel that have an owner are linked,
                    // unless the user is the current account.
                    val linked = group == null || (type == 0 &&
                        (account == null || !contact.hasAlias(account.username)) &&
                        group.isArchived() && (contact as ChatUser).owner != null)
                    if (linked) {
                        handler = ContactClickHandler(this, 1)
                        // The tag is a two-element array of the contact and the group; the group
                        // is null outside a channel.
                        tag = arrayOf<Any?>(contact, group)
                        contentDescription = AppServices.languageManager.getString("details_profile")
                    }
                }
            }
        }

        view.setOnClickListener(handler)
        view.tag = tag
        // A linked view is focusable only in modes 8 and 9; an unlinked view is never focusable or
        // clickable.
        view.isFocusable = (if (handler != null) layoutMode == 8 || layoutMode == 9 else false)
        view.isClickable = handler != null
        view.contentDescription = contentDescription
    }

    /**
     * Initializes or resets action button.
     * This method is used to control button presence, state, description, handler, etc.
     * @param button Button to initialize or reset.
     */
    final override fun resetButton(button: Button) {
        // Outside the send-link case the base class configures the button.
        if (!isSendLinkEnabled) {
            super.resetButton(button)
            return
        }

        // The handler is looked up through the application context; when none is found, the click
        // listener is null and the button is hidden.
        val handler = a_2.J(button.context.applicationContext).get(ContactActionHandler::class.java)
        button.setOnClickListener(handler?.let { ActivityClickListener(it, 4) })
        button.tag = contact
        button.isFocusable = false
        button.isClickable = true
        button.isEnabled = true
        button.text = AppServices.languageManager.getString("button_send_link")
        // The button is visible only with a handler and Capabilities.isAvailable; the other
        // properties are set either way, so a recycled button is left in a consistent state.
        button.visibility = if (handler == null || !Capabilities.isAvailable) View.GONE else View.VISIBLE
    }

    /**
     * Clears the info-text cache so the next read recomputes it, and loads account only if it is
     * still null, before the base class captures its own state.
     */
    final override fun captureState() {
        cachedInfoText = null
        showsCount = false
        if (account == null) {
            account = accountProvider.invoke()
        }
        super.captureState()
    }

    /**
     * Computes cachedInfoText and showsCount at most once per cache reset; getInfoText,
     * getInfoStartIcon and getInfoEndIcon call it before they read the cache. Text stays null
     * without a contact or outside modes 1, 5, 6, 8 and 9, and a null result leaves the cache
     * empty, so such rows are recomputed on each call.
     */
    fun updateStatusText() {
        if (cachedInfoText != null) {
            return
        }

        var blocked = false
        showsCount = false
        val contact = contact
        val group = contact2
        var text: String? = null
        if (contact != null) {
            val mode = layoutMode
            if (mode == 1 || mode == 8 || mode == 6 || mode == 5 || mode == 9) {
                when (contact) {
                    is ChatUser -> {
                        // The owner may be null; a null owner skips the blocked and moderator
                        // checks below and yields no profile.
                        val user = contact.owner
                        val userProfile =
                            if (user != null) user.profile else null
                        val moderator: Boolean
                        // The blocked and moderator flags are evaluated only in mode 6 inside a
                        // group.
                        if (group != null && layoutMode == 6 && user != null) {
                            val cm = AppServices.contactManagerProvider.get() as ContactManager
                            // A user counts as blocked only while the contact manager reports not
                            // logged in and lists the user's name as blocked.
                            if (!cm.isLoggedIn() && cm.isBlocked(user.name)) {
                                blocked = true
                            }
                            moderator = user.isModerator
                        } else {
                            moderator = false
                        }
                        // In mode 6 inside a group, a user who is neither blocked nor a moderator,
                        // and who is disabled or has a profile, shows a rank or a location instead
                        // of the status text.
                        if (!blocked && !moderator && (!contact.isEnabled || userProfile != null) && group != null && layoutMode == 6) {
                            if (userProfile != null) {
                                // A non-null userProfile implies a non-null owner, so the non-null
                                // assertion holds. The rank is grouped by the default locale, e.g.
                                // 1234 becomes 1,234 under an English locale.
                                text = NumberFormat.getInstance().format(user!!.rank.toLong())
                                showsCount = true
                            } else {
                                val a = account
                                if (a == null || !a.isSelf) {
                                    // Rows of the own account get no location text.
                                    text = ContactRowBinder.getLocationText(contact, subtitle)
                                }
                            }
                        } else {
                            // All other user rows delegate to ContactRowBinder with the flags
                            // computed above.
                            text = ContactRowBinder.getStatusText(
                                contact,
                                blocked,
                                moderator,
                                status,
                                layoutMode,
                            )
                        }
                    }
                    is Channel -> {
                        val type = contact.type.toInt()
                        val channelMode = layoutMode
                        // Only modes 1, 5, 6, 8 and 9 reach this point, so this branch runs only
                        // in mode 5, where channels show online and capacity counts.
                        if (channelMode != 1 && channelMode != 8 && channelMode != 9 && channelMode != 6) {
                            showsCount = true
                            val status = status
                            // The online count is prefixed only when status is neither 0 nor 6.
                            // For example, status 2 with 3 online and capacity 50 gives 3/50,
                            // while status 0 gives just 50.
                            if (status != 0 && status != 6) {
                                text = NumberFormat.getInstance().format(contact.onlineCount.toLong()) + "/"
                            }
                            text = (text ?: "") + NumberFormat.getInstance().format(contact.getCapacity().toLong())
                        } else {
                            val lm = AppServices.languageManager
                            // The listed flag, and then a non-zero level, override the normal text
                            // unless status is 2.
                            if (contact.listed && status != 2) {
                                text = lm.getString("status_invalid_password")
                            } else if (contact.level != 0 && status != 2) {
                                text = lm.getString("status_verified_phone_required")
                            } else {
                                val status = status
                                // A status other than 2, outside mode 6, uses the language
                                // manager's generic status text.
                                if (status != 2 && channelMode != 6) {
                                    text = lm.getContactStatusText(type, status, true, true, true, false, false, false)
                                } else {
                                    // Status 2, or mode 6, describes who is online.
                                    val users = contact.userList.getUsers()
                                    // Fewer than two users online reads as only the current user
                                    // being connected.
                                    if (contact.onlineCount < 2) {
                                        showsCount = false
                                        text = lm.getString("status_only_you_connected")
                                    } else if (users != null && users.size == 2) {
                                        val current = getAccount()
                                        for (item in users) {
                                            val user = item as ChannelUser
                                            if (!current.isSameUsername(
                                                    current.username,
                                                    user.name,
                                                )
                                            ) {
                                                showsCount = false
                                                val displayName =
                                                    (AppServices.displayNamesProvider.get() as ContactNameFormatter)
                                                        .getChannelUserDisplayName(user, false)
                                                text = lm.getString("status_you_and_one_user_connected")
                                                    .replace("%name%", displayName ?: user.name)
                                                break
                                            }
                                        }
                                    }
                                    // Fallback when no text was chosen: the online count, followed
                                    // by /capacity for types 3 and 4 with a positive capacity,
                                    // e.g. 7 online with capacity 20 gives 7/20.
                                    if (text == null) {
                                        showsCount = true
                                        text = NumberFormat.getInstance()
                                            .format(contact.onlineCount.toLong())
                                        if ((type == 3 || type == 4) && contact.getCapacity() > 0) {
                                            text = text + "/" + NumberFormat.getInstance()
                                                .format(contact.getCapacity().toLong())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This can store null, which leaves the cache empty for the next call.
        cachedInfoText = text
    }

    /**
     * Returns every binder field to its default (mode 1, status 0) and releases pending requests
     * and the animation, so a reused binder starts empty; captureState later reloads the account.
     */
    open fun clearState() {
        releaseProfileRequests()
        releasePendingRequest()
        contact = null
        layoutMode = 1
        status = 0
        name = null
        subtitle = null
        title = null
        selected = false
        expanded = false
        unreadCount = 0
        hidden = false
        // The animation is stopped before it is dropped so that it releases its internal
        // references.
        connectingAnimation?.let {
            it.stop()
            connectingAnimation = null
        }
        contact2 = null
        cachedInfoText = null
        showsCount = false
        subtitle2 = null
        account = null
    }

    /**
     * For user rows (type 0) that have profile2, the display name for that profile replaces the
     * base text, with the self flag set only in mode 6 for the own account. Every other row uses
     * the base text.
     */
    final override fun getStatusText(): String? {
            val contact = contact
            if (contact != null && contact.type.toInt() == 0) {
                val profile = (contact as ChatUser).profile2 ?: return super.getStatusText()
                val account = account
                val self = layoutMode == 6 && account != null && account.isSelf
                return (AppServices.displayNamesProvider.get() as ContactNameFormatter)
                    .getChannelUserDisplayName(profile, self)
            }
            return super.getStatusText()
        }

    final override fun getSecondaryText(): String? = subtitle2

    /**
     * Reads through the cache, so the text reflects the state since the last captureState or
     * clearState.
     */
    override fun getInfoText(): CharSequence? {
        updateStatusText()
        return cachedInfoText
    }

    /**
     * The person icon appears only next to count texts, and only in the same modes that
     * updateStatusText handles.
     */
    override fun getInfoStartIcon(view: TextView): Drawable? {
        if (contact == null) return null
        val mode = layoutMode
        if (!(mode == 1 || mode == 8 || mode == 6 || mode == 5 || mode == 9)) return null
        updateStatusText()
        return if (showsCount) a_2.q(
            "ic_person",
            StatusColor.DEFAULT_SECONDARY,
            UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
            0,
            true,
        ) else null
    }

    /**
     * The role icon is shown only for channel rows (type 1) in modes 1 or 8 whose info text is a
     * count, and never when getAccount reports the own account.
     */
    override fun getInfoEndIcon(view: TextView): Drawable? {
        if (getAccount().isSelf) return null
        val contact = contact ?: return null
        val mode = layoutMode
        if (!(mode == 1 || mode == 8) || contact.type.toInt() != 1) return null
        updateStatusText()
        if (!showsCount) return null
        // Type 1 rows are treated as Channel here.
        val channel = contact as Channel
        return a_2.q(
            ContactRowBinder.getRoleIcon(channel, channel.roleFlags2),
            StatusColor.DEFAULT_SECONDARY,
            UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
            0,
            true,
        )
    }

    override fun getViewType(): Int = 1

    /**
     * In modes 5 and 6, a user row whose owner has a profile gets a grey online icon, with one
     * size for the edge and the small status size otherwise.
     */
    override fun getStatusIcon(edge: Boolean): Drawable? {
        val contact = contact ?: return null
        val mode = layoutMode
        if (mode == 6 || mode == 5) {
            if (contact.type.toInt() == 0) {
                val user = (contact as ChatUser).owner
                if (user != null && user.profile != null) {
                    val size = if (edge) {
                        val uiManager = AppServices.uiManagerProvider.get() as AppController
                        uiManager.color
                    } else {
                        UiHelpers.getAppDimensionPixels(DimenIds.contact_status_icon_size_small)
                    }
                    return a_2.q(
                        "ic_status_channel_online", StatusColor.GREY, size, 0, true,
                    )
                }
                // In modes 5 and 6 the edge icon is suppressed for disabled users without a
                // profiled owner and for every non-user row; all remaining cases use the base
                // icon.
                if (edge && !contact.isEnabled) {
                    return null
                }
            } else if (edge) {
                return null
            }
        }
        return super.getStatusIcon(edge)
    }

    /**
     * Mode 10 user rows get a blocked icon. In modes 6 and 8 inside a group, user rows get a role
     * icon chosen from the group and the profile's statusCode. Everything else gets no icon.
     */
    override fun getNameIcon(): Drawable? {
        val contact = contact ?: return null
        if (contact.type.toInt() == 0) {
            val mode = layoutMode
            if (mode != 6 && mode != 8) {
                if (mode == 10) {
                    return a_2.q(
                        "ic_blocked_user",
                        StatusColor.DEFAULT_PRIMARY,
                        UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                        0,
                        true,
                    )
                }
            } else if (contact2 != null) {
                val profile = (contact as ChatUser).profile2
                val group = contact2
                return a_2.q(
                    if (profile != null) ContactRowBinder.getRoleIcon(group, profile.statusCode) else null,
                    StatusColor.DEFAULT_PRIMARY,
                    UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                    0,
                    true,
                )
            }
        }
        return null
    }

    /**
     * True only while AppController reports background, for a user row (type 0) in mode 1 or 8
     * that is not hidden itself but whose contact reports isHidden. It switches resetButton to the
     * send-link button and makes isAvailable false.
     */
    val isSendLinkEnabled: Boolean
        get() {
            val uiManager = AppServices.uiManagerProvider.get() as AppController
            if (uiManager.isBackground) {
                val contact = contact
                if (contact != null && contact.type.toInt() == 0 && !hidden && contact.isHidden()) {
                    val mode = layoutMode
                    if (mode == 1 || mode == 8) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Modes 5 and 6 only: moderators get the red gagged icon first, otherwise users blocked per
     * the contact manager get the muted icon. These are the same checks updateStatusText uses.
     */
    final override fun getTrailingIcon(): Drawable? {
        val contact = contact ?: return null
        val mode = layoutMode
        if (mode != 6 && mode != 5) return null

        if (contact.type.toInt() == 0) {
            val user = (contact as ChatUser).owner
            if (user != null) {
                if (user.isModerator) {
                    return a_2.q(
                        "ic_gagged_users",
                        StatusColor.RED,
                        UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                        0,
                        true,
                    )
                }
                val cm = AppServices.contactManagerProvider.get() as ContactManager
                if (!cm.isLoggedIn() && cm.isBlocked(user.name)) {
                    return a_2.q(
                        "ic_muted_users",
                        StatusColor.RED,
                        UiHelpers.getAppDimensionPixels(Dimens.list_item_text),
                        0,
                        true,
                    )
                }
            }
        }
        return null
    }

    /**
     * Send-link rows are never available, whatever the base class reports.
     */
    override fun isAvailable(): Boolean {
        if (isSendLinkEnabled) return false
        return super.isAvailable()
    }

    /**
     * Shown only for Group2 rows, and only when connectivity reports debug.
     */
    final override fun showsDetailsSwitch(): Boolean {
        if (contact !is Group2) return false
        return connectivity.isDebug()
    }

    /**
     * Modes 9 and 8 use fixed layouts whatever the landscape flag; modes 5, 6, 7, 10 and 11 use
     * the small layouts; all others pick portrait or landscape by the flag. Views are inflated
     * without a parent, and null is returned when the inflater service is unavailable.
     */
    final override fun inflateLayout(context: Context, landscape: Boolean): View? {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater? ?: return null
        val mode = layoutMode
        if (mode == 9) {
            return inflater.inflate(Layouts.contact_landscape, null)
        }
        if (mode == 8) {
            return inflater.inflate(Layouts.contact_talk, null)
        }
        return inflater.inflate(
            if (mode != 6 && mode != 5 && mode != 7 && mode != 10 && mode != 11) {
                if (landscape) Layouts.contact_landscape else Layouts.contact_portrait
            } else {
                if (landscape) Layouts.contact_small_landscape else Layouts.contact_small_portrait
            },
            null,
        )
    }
}
