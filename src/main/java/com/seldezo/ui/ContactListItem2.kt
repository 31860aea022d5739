/*
 * Binds one contact row of a talk list: name, status line, icons and unread count, plus an
 * optional outgoing ChatItem and incoming MessageItem that change the status line. setSource
 * stores the contact and items and marks the status dirty, and getInfoText and getInfoMore call
 * updateStatus to recompute both texts once per mark. createView inflates the talk layout for a
 * new row, then binds it by calling itself with that view. While the second status text is
 * non-empty, the row posts itself as a Runnable every 50 ms so run redraws the live text.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import account.ActiveAccountHolder
import app.channel.Channel
import app.channel.ChatUser
import app.clock.Clock
import com.google.android.material.sidesheet.a_2
import app.dispatch2.ConfigHub
import config.FeatureFlags
import contacts.Contact
import app.contacts.Group2
import app.ui.AppServices
import app.ui.DimenIds
import core.DisplayNameProvider
import core.SignInManager
import app.imagecache.StatusColor
import kotlin.reflect.d0_2
import messages.ChatItem
import messages.MessageItem
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import util.TextUtil

class ContactListItem2(
    firebaseConfig: ConfigHub,
    activeAccount: app.account3.AccountSupplier,
    displayNames: app.ui.ContactNameFormatter,
    signInManager: SignInManager,
) : ContactItemBinder(firebaseConfig, activeAccount, displayNames, signInManager), Runnable {
    /** The row of the screen's own contact; the screen sets it after creating the row. */
    var primary = false

    init {
        layoutMode = 8
    }

    /**
     * Set when updateStatus posts the refresh and cleared when the refresh stops or is removed, so
     * updateStatus does not post a second one while one is pending.
     */
    private var refreshScheduled = false
    /**
     * Both items come from setSource and decide the image, the live status line and, in
     * createView, the muted state.
     */
    private var outgoingItem: ChatItem? = null
    private var incomingItem: MessageItem? = null
    private var contactView: LinearLayout? = null
    private var statusView: TextView? = null
    /**
     * Built on first use in getInfoEndIcon and reused on later calls.
     */
    private var mutedIcon: Drawable? = null
    private var muted = false
    /**
     * The results of the last updateStatus run, which getInfoMore and getInfoText return.
     */
    private var statusText2: String? = null
    private var statusText: CharSequence? = null

    var highlighted = false

    /**
     * Set by the user pickers: whether the row's user is picked; the row is drawn activated then. The rows of other
     * lists leave it null and show no tick box.
     */
    var checked: Boolean? = null

    /** Set by the user pickers for a user that can't take part: the row is drawn faded. */
    var dimmed = false

    /**
     * Set by setSource and createView; updateStatus does its work only while it is set, then
     * clears it.
     */
    private var statusDirty = false

    /**
     * A type of its own: no other row uses the talk layout that createView inflates.
     */
    override fun getViewType(): Int = 3

    override fun resetImageButton(button: ImageButton) = Unit

    /**
     * The incoming icon wins when both items are set; with neither item set the view is hidden.
     */
    override fun hideImage(view: ImageView) {
        val key = when {
            incomingItem != null -> "ic_message_incoming"
            outgoingItem != null -> "ic_message_outgoing"
            else -> null
        }
        a_2.W(view, key, StatusColor.DEFAULT_SECONDARY, 0)
        view.visibility = if (key == null) View.GONE else View.VISIBLE
    }

    override fun resetPlainView(view: View?) = Unit

    fun isStatusVisible(): Boolean = !FeatureFlags.listFlag.isEnabled()

    /**
     * Finds the profile container by the id that createView gave it, which depends on primary.
     */
    override fun findThumbnailParent(view: View?): View? {
        return view?.findViewById(if (primary) ViewIds.details_primary_profile else ViewIds.details_secondary_profile)
    }

    /**
     * Only the primary row is available, and not even that row while isSendLinkEnabled is set.
     */
    override fun isAvailable(): Boolean = if (isSendLinkEnabled) false else primary

    override fun clearState() {
        super.clearState()
        // Restores the layoutMode that init sets, so a reused row starts the way a new one does.
        layoutMode = 8
        highlighted = false
    }

    /**
     * The unread count is read back from this.contact after the base call. It stays 0 for a
     * Channel whose status is 0.
     */
    fun setSource(contact: Contact?, outgoing: ChatItem?, incoming: MessageItem?, muted: Boolean) {
        super.setContact(contact, 8, true, muted)
        statusDirty = true

        outgoingItem = outgoing
        incomingItem = incoming

        unreadCount = 0
        counterVisible = false
        statusText2 = null
        statusText = null

        val current = this.contact
        if (current != null && (current !is Channel || current.status != 0)) {
            unreadCount = current.getUnreadCount()
        }
    }

    /**
     * The outgoing item wins, showing its elapsed time in seconds; 65000 ms reaches Clock.format
     * as 65. An audio incoming item shows the translating text, and any other incoming item shows
     * its priority. With neither item it is null.
     */
    private val statusText2Internal: String?
        get() {
            outgoingItem?.let { return Clock.format(it.getElapsedMs() / 1000, true) }
            return incomingItem?.let { message ->
                return when {
                    message.isAudio() -> AppServices.languageManager.getString("history_translating")
                    else -> Clock.format(message.getPriority(), true)
                }
            }
        }

    /**
     * Case order: a connecting outgoing item shows the connecting text. With no incoming item, a
     * badge text key shows its text. Otherwise the primary row, a non-Group2 contact or a row with
     * an item gets the live line. Only when that line is null does a primary or Group2 row fall
     * back to the removed text or the cached info text.
     */
    fun updateStatus() {
        if (!statusDirty) {
            return
        }

        statusDirty = false
        val contact = contact
        var statusText: CharSequence? = null
        var statusText2: String? = null
        if (contact != null) {
            val statusKey = contact.getBadge().textKey
            val outgoing = outgoingItem
            if (outgoing != null && outgoing.isConnecting) {
                statusText = AppServices.languageManager.getString("status_channel_connecting")
            } else {
                val incoming = incomingItem
                if (incoming != null || statusKey == null) {
                    if (primary || (contact !is Group2) || incoming != null || outgoingItem != null) {
                        statusText2 = statusText2Internal
                        if (statusText2 == null && (primary || contact is Group2)) {
                            // The removed text appears only for a local Group2 whose status is 0.
                            if (contact is Group2 && contact.isLocal2() && contact.status == 0) {
                                statusText = AppServices.languageManager.getString("status_channel_removed")
                            } else {
                                updateStatusText()
                                statusText = cachedInfoText
                            }
                        }
                    }
                } else {
                    statusText = AppServices.languageManager.getString(statusKey)
                }
            }
        }

        this.statusText = statusText
        this.statusText2 = statusText2

        // Before createView has found a status view, the texts are kept but no refresh is posted.
        val statusView = statusView ?: return
        // A non-empty live line starts the 50 ms loop in run; an empty one removes a pending
        // refresh.
        if (!TextUtil.isNullOrEmpty(statusText2)) {
            if (!refreshScheduled) {
                statusView.postDelayed(this, 50)
                refreshScheduled = true
            }
        } else {
            if (refreshScheduled) {
                statusView.removeCallbacks(this)
                refreshScheduled = false
            }
        }
    }

    /**
     * With a null view it inflates the talk layout, sets ids by primary, keeps the status view and
     * re-enters with the new row. With a given view it binds through the base and then sets the
     * click, pick and fade state.
     */
    @Synchronized
    override fun createView(view: View?, parent: ViewGroup?): View? {
        muted = false
        statusDirty = true

        // A row is muted only by a delivered incoming item, and only when there is no outgoing
        // item.
        if (outgoingItem == null) {
            incomingItem?.let { muted = it.isDelivered() }
        }

        // If inflation throws, contactView keeps its earlier value; when that is null, null is
        // returned.
        val context = parent?.context ?: view?.context
        if (view == null) {
            try {
                val inflated = LayoutInflater.from(context!!)
                    .inflate(Layouts.contact_talk, null) as LinearLayout
                contactView = inflated
                configureNameViews(inflated)
            } catch (_: Throwable) {
            }

            contactView?.let { contactView ->
                contactView.id = if (primary) ViewIds.details_primary_contact else ViewIds.details_secondary_contact
                contactView.findViewById<View>(ViewIds.thumbnail_parent).id =
                    if (primary) ViewIds.details_primary_profile else ViewIds.details_secondary_profile
                statusView = contactView.findViewById(ViewIds.info_more)
            }

            // The new row is bound as a reused one is, so that it shows its contact's texts.
            return contactView?.let { createView(it, parent) }
        }

        // A null result from the base binding ends this call with null.
        val row = super.createView(view, parent) ?: return null
        row.isEnabled = true
        // Clicks are taken only when the account is not restricted and the row is primary or its
        // contact's type is 0; a null contact gets no click.
        val hasClick = (!getAccount().isRestricted()) && (contact?.let { primary || it.type == 0 } ?: false)
        // A clickable row takes the touch: its click is the list's item click, which picks the user.
        row.setOnClickListener { v -> (v.parent as? android.widget.AdapterView<*>)?.let { it.performItemClick(v, it.getPositionForView(v), 0) } }
        // Its held touch is the list's item long click, as the list gives it to a row that is not clickable.
        row.setOnLongClickListener { v -> (v.parent as? android.widget.AdapterView<*>)?.let { list -> list.getPositionForView(v).let { i ->
            list.onItemLongClickListener?.onItemLongClick(list, v, i, list.getItemIdAtPosition(i)) } } == true }
        row.isClickable = hasClick
        row.isLongClickable = hasClick
        row.isFocusable = hasClick
        // Only a true checked activates the row; null and false both leave it off.
        row.isActivated = checked == true
        // A picker's row shows its user's pick as a ticked box.
        row.findViewById<View>(ViewIds.check_parent)?.visibility = if (checked != null) View.VISIBLE else View.GONE
        row.findViewById<android.widget.CheckBox>(ViewIds.check)?.isChecked = checked == true
        row.alpha = if (dimmed) 0.5f else 1f
        return row
    }

    /**
     * Both getters run updateStatus first, so whichever the base calls first does the recompute
     * and the other reuses it.
     */
    override fun getInfoMore(): CharSequence? {
        this.updateStatus()
        return statusText2
    }

    override fun getInfoText(): CharSequence? {
        this.updateStatus()
        return statusText
    }

    /**
     * Rows with an item, and non-primary Channel rows, get no start icon. A badge with a text key
     * gets a red record icon at half the list text size, for example 20 for 40. Otherwise the base
     * decides.
     */
    override fun getInfoStartIcon(view: TextView): Drawable? {
        val contact = contact
        if (outgoingItem != null || incomingItem != null || (!primary && contact is Channel)) {
            return null
        }

        if (contact != null && contact.getBadge().textKey != null) {
            return a_2.q(
                "ic_record",
                StatusColor.RED,
                getAppDimensionPixels(Dimens.list_item_text) / 2,
                0,
                true
            )
        }

        return super.getInfoStartIcon(view)
    }

    /**
     * When the count is hidden or the row has an item, the end icon is the muted icon or nothing.
     * That icon is built once, sized square to the list text dimension and cached in mutedIcon.
     */
    override fun getInfoEndIcon(view: TextView): Drawable? {
        if (!showsCount || incomingItem != null || outgoingItem != null) {
            var icon: Drawable? = null
            if (muted) {
                icon = mutedIcon
                if (icon == null) {
                    icon = a_2.q(
                        "ic_muted_users",
                        StatusColor.RED,
                        0,
                        0,
                        true
                    )
                    if (icon != null) {
                        val size = getAppDimensionPixels(Dimens.list_item_text)
                        icon.setBounds(0, 0, size, size)
                    }
                    mutedIcon = icon
                }
            }
            return icon
        }

        return super.getInfoEndIcon(view)
    }

    /**
     * The primary row shows subtitle. For contact types other than 1, a ChatUser shows its
     * channel-user name when it has an owner and the fallback name when it has none. Other
     * contacts show the safe name of the resolved contact, or the raw name when d0_2.h is null or
     * resolving fails. Type 1 rows localize only "admin" and "mute" and show nothing for other
     * names.
     */
    override fun getNameText(): CharSequence? {
        if (primary) {
            return subtitle
        }

        val contact = contact
        val name = name
        if ((contact == null) || (name == null)) {
            return null
        }
        if (contact.type != 1) {
            val appState = d0_2.h ?: return name

            if (contact is ChatUser) {
                val current = appState.accounts.getCurrent()
                val profile = current.profile
                val group = contact.owner
                return if (group != null) {
                    displayNames.getChannelUserDisplayNameSupplier(current.contactList(), current, group, false).getDisplayName()
                } else {
                    displayNames.getContactDisplayNameFallback(contact, null, false)
                }
            }
            val resolvedContact = getAccount().contactList().resolve(contact) ?: return name
            return displayNames.getSafeContactName(resolvedContact)
        } else if (name == "admin" || name == "mute") {
            return AppServices.languageManager.findLocalizedName(name)
        } else {
            return null
        }
    }

    /**
     * clearState resets highlighted, so the error style does not carry over to a reused row.
     */
    override fun isErrorStyle(): Boolean = highlighted

    /**
     * A ChatUser whose owner has a profile gets a grey awaiting-authorization icon; every other
     * row falls back to the base.
     */
    override fun getStatusIcon(large: Boolean): Drawable? {
        val contact = contact
        if (contact is ChatUser) {
            val group = contact.owner
            if (group != null && group.profile != null) {
                val color = StatusColor.GREY
                val sizePx = if (large) AppServices.uiManagerProvider.get().color else getAppDimensionPixels(
                    DimenIds.contact_status_icon_size_large
                )
                return a_2.q(
                    "ic_status_user_awaiting_authorization",
                    color,
                    sizePx,
                    0,
                    true
                )
            }
        }

        return super.getStatusIcon(large)
    }

    /**
     * Keeps setSource's rule: no contact, or a Channel with status 0, gives 0; any other contact
     * reports its badge count.
     */
    override fun getUnreadCount(): Int {
        val contact = contact ?: return 0

        if (contact !is Channel || contact.status != 0) {
            return contact.getBadge().count
        }

        return 0
    }

    /**
     * Only a non-primary type-1 row with a name gets its own icon: moderator for "admin",
     * untrusted for "mute" and none for other names.
     */
    override fun getNameIcon(): Drawable? {
            if (primary || name == null || contact?.type != 1) {
                return super.getNameIcon()
            }

            if ("admin" == name) {
                return a_2.q(
                    "ic_moderator",
                    StatusColor.DEFAULT_PRIMARY,
                    getAppDimensionPixels(Dimens.list_item_text),
                    0,
                    true
                )
            }
            if ("mute" == name) {
                return a_2.q(
                    "ic_untrusted",
                    StatusColor.DEFAULT_PRIMARY,
                    getAppDimensionPixels(Dimens.list_item_text),
                    0,
                    true
                )
            }

            return null
        }

    // Refreshes the status line every 50 ms for as long as there is text to show.
    override fun run() {
        // A refresh still queued after the loop was stopped does nothing.
        if (!refreshScheduled) {
            return
        }
        val statusView = statusView
        if (statusView != null) {
            // Reads statusText2Internal directly, so the text keeps ticking without a dirty mark.
            // A null text or a missing view ends the loop by clearing refreshScheduled.
            val statusText2 = statusText2Internal
            if (statusText2 != null) {
                statusView.text = statusText2
                statusView.invalidate()
                statusView.postDelayed(this, 50)
                return
            }
        }

        refreshScheduled = false
    }
}
