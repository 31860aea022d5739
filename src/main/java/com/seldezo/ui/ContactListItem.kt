/*
 * Holds one contact row's display state and binds it into an inflated row layout. setContact
 * stores the contact, layout mode and flags, then captureState copies the name, status, subtitle
 * and title from the contact. createView reuses or inflates a layout and hands it to bindViewItem,
 * which resets every known child view and fills it from open getters that default to empty values.
 * Profile image loads are tracked in pendingRequest and released before each rebind and when rows
 * are recycled. The companion builds typed rows and walks a ListView's children and adapter rows
 * to release images and requests.
 */
package com.seldezo.ui

import account.ActiveAccountHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.channel.Channel
import channel.ChatItem
import app.channel.ChatUser
import app.chat.ChannelInfo
import app.chat.ChannelSession
import app.chat.ProfileInfo
import app.clock.LoadRequest
import com.google.android.material.sidesheet.a_2
import app.contacts.Adhoc
import app.contacts.ChatMessage
import contacts.Contact
import app.contacts.ContactInfo
import app.ui.AppServices
import app.ui.DimenIds
import core.DisplayNameProvider
import core.SignInManager
import app.ui.ThemeAttrIds
import dispatch.FirebaseConfig
import app.dispatch2.FirebaseFlags
import app.history3.TranscriptionResolver
import app.imagecache.ColorPalette
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.profile.MapFeatures
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import app.util2.AppHelpers
import java.text.NumberFormat

/**
 * The four collaborators pass straight to ContactDescriptions; bindViewItem later reads
 * firebaseConfig from there to pick the pending-counter icon.
 */
abstract class ContactListItem(
    firebaseConfig: FirebaseConfig,
    activeAccountHolder: app.account3.AccountSupplier,
    displayNameProvider: app.ui.ContactNameFormatter,
    signInManager: SignInManager
) : ContactDescriptions(
    firebaseConfig,
    activeAccountHolder,
    displayNameProvider,
    signInManager
), ListItem {

    companion object {
        /**
         * Order matters here. Child image views are cleared first, while they are still attached.
         * The adapter is then detached, its rows are emptied and it is notified. Only then are the
         * old rows released, so the list never reads rows that are being torn down. A null list is
         * ignored.
         */
        @JvmStatic
        fun recycleListView(listView: ListView?) {
            if (listView == null) return
            val childCount = listView.childCount
            for (index in 0 until childCount) {
                recycleViewTree(listView.getChildAt(index))
            }
            val adapter = ListViewAdapters.getRowAdapter(listView)
            // Any Throwable from detaching the adapter is swallowed, so the rows below are still
            // released.
            try {
                listView.adapter = null
            } catch (_: Throwable) {
            }
            if (adapter == null) return
            // The rows are taken before the field is nulled, so they can still be released after
            // the adapter reports no data.
            val items = adapter.rows
            adapter.rows = null
            adapter.notifyDataSetChanged()
            recycleItems(items)
        }

        /**
         * Clears click handling, focus and description but, unlike resetView, keeps the view's
         * tag. A null view is ignored.
         */
        @JvmStatic
        fun resetImageView(view: ProfileImageView?) {
            if (view == null) return
            view.setOnClickListener(null)
            view.isFocusable = false
            view.isClickable = false
            view.contentDescription = ""
        }

        /**
         * Like resetImageView but also drops the tag, so the view no longer points at the previous
         * row's data.
         */
        @JvmStatic
        fun resetView(view: View?) {
            if (view == null) return
            view.setOnClickListener(null)
            view.isFocusable = false
            view.isClickable = false
            view.tag = null
            view.contentDescription = ""
        }

        /**
         * Creates one SortComparator(0) on first use, stores it in SortComparator.instance and
         * returns that same object on later calls.
         */
        @JvmStatic
        fun getInstance(): SortComparator =
            SortComparator.instance ?: SortComparator(0).also { SortComparator.instance = it }

        /**
         * setContact also runs captureState, so the returned row already holds its name, subtitle
         * and unread count.
         */
        @JvmStatic
        fun createContactItem(
            contact: Contact?,
            layoutMode: Int,
            selected: Boolean,
            flagged: Boolean,
            firebaseConfig: FirebaseConfig,
            activeAccountHolder: app.account3.AccountSupplier,
            displayNameProvider: app.ui.ContactNameFormatter,
            signInManager: SignInManager
        ): ContactItemBinder {
            val item = ContactItemBinder(firebaseConfig, activeAccountHolder, displayNameProvider, signInManager)
            item.setContact(contact, layoutMode, selected, flagged)
            return item
        }

        /**
         * The session becomes a disabled placeholder contact. A ChannelInfo gives a ChatUser named
         * by its label, a ProfileInfo gives a Channel named by its title, and anything else gives
         * no contact. The mode is 1 when simple, otherwise 4. For example, simple=false with a
         * ChannelInfo yields layoutMode 4 with selected true; an unknown session yields selected
         * false.
         */
        @JvmStatic
        fun createHistoryItem(
            chat: ChannelSession?,
            flagged: Boolean,
            simple: Boolean,
            firebaseConfig: FirebaseConfig,
            activeAccountHolder: app.account3.AccountSupplier,
            displayNameProvider: app.ui.ContactNameFormatter,
            signInManager: SignInManager
        ): InvitationListItem {
            val item = InvitationListItem(firebaseConfig, activeAccountHolder, displayNameProvider, signInManager)
            item.listenerRef = null
            // With enabled=false, getStatusText in modes 1 and 8 returns the captured name for a
            // ChatUser placeholder, so its subtitle equals its label.
            val contact: ChatItem? = when (chat) {
                is ChannelInfo -> ChatUser(chat.label).also { it.enabled = false }
                is ProfileInfo -> Channel(chat.title).also { it.enabled = false }
                else -> null
            }
            item.setContact(contact, if (simple) 1 else 4, contact != null, flagged)
            // The session is kept on the row after binding; setContact does not touch this field.
            item.email = chat
            return item
        }

        /**
         * The message's own contact wins over the contact argument, which is used only when
         * message is null. Rows are always built with mode 1 and selected true.
         */
        @JvmStatic
        fun createCrosslinkItem(
            message: ChatMessage?,
            contact: Adhoc?,
            flagged: Boolean,
            resolver: TranscriptionResolver,
            firebaseConfig: FirebaseConfig,
            activeAccountHolder: app.account3.AccountSupplier,
            displayNameProvider: app.ui.ContactNameFormatter,
            signInManager: SignInManager
        ): MessageListItem {
            val item = MessageListItem(resolver, firebaseConfig, activeAccountHolder, displayNameProvider, signInManager)
            item.listenerRef = null
            // The message is stored before setContact, so the open methods setContact calls
            // (getUnreadCount, captureState) can already read it.
            item.message = message
            if (message != null) {
                item.setContact(message.getContact(), 1, true, flagged)
            } else {
                item.setContact(contact, 1, true, flagged)
            }
            return item
        }

        /**
         * For every ContactListItem entry, both its profile requests and its pending crosslink
         * request are released. Null entries and other types are skipped, and a null list does
         * nothing.
         */
        @JvmStatic
        fun recycleItems(items: List<*>?) {
            if (items == null) return
            val count = items.size
            for (index in 0 until count) {
                val item = items[index]
                if (item is ContactListItem) {
                    item.releaseProfileRequests()
                    item.releasePendingRequest()
                }
            }
        }

        /**
         * Recurses only through ViewGroups that are neither image type; an image view is treated
         * as a leaf. Because HistoryImageView is tested first, a view that passes that test only
         * gets reset(). A null view matches no branch and is ignored.
         */
        @JvmStatic
        fun recycleViewTree(view: View?) {
            if (view is HistoryImageView) {
                view.reset()
            } else if (view is ProfileImageView) {
                view.clearTiles()
                view.setStatusDrawable(null, 0f)
                view.setForegroundDrawable(null)
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (index in 0 until childCount) {
                    recycleViewTree(view.getChildAt(index))
                }
            }
        }
    }

    /**
     * Reported by isIconEnabled; createHistoryItem sets it only when a placeholder contact exists.
     */
    @JvmField
    var selected = false

    /**
     * Reported by isTileEnabled.
     */
    @JvmField
    var expanded = false

    /**
     * Passed to bindIcon on every bind.
     */
    @JvmField
    var flagged = false

    /**
     * When true, the unread counter and the pending count stay hidden, even if the contact has
     * items.
     */
    @JvmField
    var hidden = false

    /** Set on the rows that the recent contacts list builds. */
    @JvmField
    var isRecent = false

    /**
     * setContact writes this together with the derived fields. Assigning it directly skips
     * captureState, leaving name, status and subtitle from the previous contact.
     */
    @JvmField
    var contact: Contact? = null

    /**
     * Copy of the contact's status taken in captureState; getStatusIcon uses this copy rather than
     * reading the contact again.
     */
    @JvmField
    var status: Int = 0

    @JvmField
    var name: String? = null

    /**
     * Filled from getStatusText in captureState and shown as the name line by default through
     * getNameText.
     */
    @JvmField
    var subtitle: String? = null

    /**
     * Set only for ChatUser contacts (their job title); captureState nulls it first for every
     * other case.
     */
    @JvmField
    var title: String? = null

    /**
     * Selects the layout and several behaviours. Modes 6, 5, 7, 10 and 11 use the small layouts
     * and small status icons. Mode 8 makes the crosslink image and counter focusable, and modes 1
     * and 8 allow the muted icon.
     */
    @JvmField
    var layoutMode: Int = 1

    /**
     * Taken from getUnreadCount during setContact; the base getter returns 0, so base rows never
     * show the counter.
     */
    @JvmField
    var unreadCount: Int = 0

    /**
     * When false, bindCounter hides the counter whatever the unread count.
     */
    @JvmField
    var counterVisible: Boolean = true

    final override fun getId(): String? = null

    override fun isEnabled(): Boolean = true

    /**
     * The tag comes from a Channel's settings or a ChatUser's profile. Only when a tag exists does
     * the image get a listener and the translated description. Example: a ChatUser without a
     * profile gets no tag, is neither clickable nor focusable and has an empty description. With a
     * tag it is clickable, but focusable only in mode 8 or 9.
     */
    fun bindCrosslink(image: ProfileImageView?) {
        if (image == null) return

        var listener: TagClickListener? = null
        var tag: ContactInfo? = null
        var description = ""
        val contact = contact
        if (contact != null) {
            tag = when (contact) {
                is Channel -> contact.channelSettings
                is ChatUser -> contact.getProfile2()?.getProfile()
                else -> null
            }
            if (tag != null) {
                listener = TagClickListener(1)
                val languageManager = AppServices.languageManager
                description = languageManager.getString("details_crosslink")
            }
        }

        image.setOnClickListener(listener)
        image.tag = tag
        image.isFocusable = if (listener == null) false else (layoutMode == 8 || layoutMode == 9)
        image.isClickable = (listener != null)
        image.contentDescription = description
    }

    final override fun getContact(): Contact? = contact

    /** True when this row and [other] show the same contact; a row without one matches none. */
    fun isSameContact(other: ContactListItem): Boolean = contact?.isSameContact(other.contact) ?: false

    /**
     * Returns null when the view is null or has no crosslink_profile child.
     */
    final override fun findProfileImage(view: View?): ProfileImageView? =
        view?.findViewById(ViewIds.crosslink_profile)

    final override fun findTileImage(view: View?): ProfileImageView? =
        view?.findViewById(ViewIds.thumbnail)

    /**
     * Modes 2 and 3 always load. The listed modes need a contact and, unless the load is required,
     * an enabled contact or a non-zero type. Example: mode 4, required=false, a disabled contact
     * of type 0 gives false. Any other mode gives false.
     */
    override fun shouldLoadProfile(required: Boolean): Boolean = when (layoutMode) {
        2, 3 -> true
        1, 8, 6, 5, 4, 10 -> contact?.let { item ->
            if (required) {
                true
            } else {
                item.isEnabled || item.type != 0
            }
        } ?: false
        else -> false
    }

    final override fun isTileEnabled(): Boolean = expanded

    final override fun isIconEnabled(): Boolean = selected

    /**
     * Refreshes the captured fields from the current contact, then rebinds the whole row with
     * iconOnly=true. That skips the crosslink padding and the picture reset.
     */
    final override fun onIconBound(icon: View) {
        captureState()
        val store = AppServices.uiManagerProvider.get()
        val flags = store.getAlertsStore()
        val storeReady = store.isReady()
        val landscape = ListViewAdapters.isLandscape(icon.context)
        bindViewItem(icon, true, landscape, flags, storeReady)
    }

    /**
     * Gates the pending counter in bindViewItem; only ImageMessageItem rows answer false.
     */
    open fun isPlainRow(): Boolean = this !is ImageMessageItem

    @Suppress("UNUSED_PARAMETER")
    open fun decorateText(text: TextView) {
    }

    open fun getSortKey(): Long = 0L

    /**
     * Maps contact types to ranks. Types 1 and 3 give 0, type 4 gives 1 and type 0 gives 2. A
     * missing contact becomes -1, which falls to 3 with all other types.
     */
    open fun getTypeRank(): Long {
        val type = contact?.type ?: -1
        return when (type) {
            0 -> 2L
            1, 3 -> 0L
            4 -> 1L
            else -> 3L
        }
    }

    /**
     * bindStatusIcon draws a status icon only when this returns true; a row without a contact
     * always returns false.
     */
    open fun isAvailable(): Boolean {
        val value = contact
        return value != null && !value.isAvailable() && (!value.isHidden() || !AppServices.uiManagerProvider.get().isPaused())
    }

    open fun clearBackground(background: View?) {
        // Colour 0 is fully transparent, so the layout's own background shows through.
        background?.setBackgroundColor(0)
    }

    /**
     * The base version only resets: it clears the listener, focus, click and description and hides
     * the switch. It is open so a row type can bind the switch here instead.
     */
    open fun resetSwitch(toggle: SwitchEx) {
        toggle.setOnClickListener(null)
        toggle.isFocusable = false
        toggle.isClickable = false
        toggle.visibility = View.GONE
        toggle.contentDescription = ""
    }

    open fun resetImage(image: ProfileImageView?) {
        resetImageView(image)
    }

    open fun resetImageButton(button: ImageButton) {
        button.setOnClickListener(null)
        button.isFocusable = false
        button.isClickable = false
        button.visibility = View.GONE
        button.contentDescription = ""
    }

    open fun hideImage(image: ImageView) {
        image.visibility = View.GONE
    }

    /**
     * The counter shows only if counterVisible, not hidden, unreadCount > 0, and the contact is a
     * ChatUser or Channel with a non-empty name. Example: unreadCount 3 on a named ChatUser shows
     * the formatted count and becomes clickable. It is focusable only in mode 8. Any failed
     * condition clears the listener and tag and hides the view.
     */
    open fun bindCounter(view: View) {
        val contact = contact
        if (!counterVisible) {
            view.visibility = View.GONE
            return
        }
        if (!hidden && unreadCount > 0 && contact != null && (contact is ChatUser || contact is Channel) && !ImageUtils.isEmpty(contact.name)) {
            view.setOnClickListener(ActivityClickListener(contact, 3))
            // The counter layout must contain counter_text; a missing child makes this non-null
            // assignment throw.
            val counterText: TextView = view.findViewById(ViewIds.counter_text)
            counterText.text = ImageUtils.formatCount(unreadCount)
            view.isFocusable = (layoutMode == 8)
            view.isClickable = true
            view.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
        } else {
            view.setOnClickListener(null)
            view.tag = null
            view.isFocusable = false
            view.isClickable = false
            view.visibility = View.GONE
        }
    }

    /**
     * Hides the picture container and clears its tag, listener and description; the picture itself
     * is reset only when present.
     */
    open fun resetPicture(parent: View, image: HistoryImageView?) {
        parent.tag = null
        parent.setOnClickListener(null)
        parent.isFocusable = false
        parent.isClickable = false
        parent.contentDescription = ""
        parent.visibility = View.GONE

        image?.reset()
    }

    open fun resetPinButton(button: ImageButtonEx) {
        button.tag = null
        button.setOnClickListener(null)
        button.isFocusable = false
        button.isClickable = false
        button.visibility = View.GONE
        button.contentDescription = ""
    }

    /**
     * Unlike the other reset helpers, this one leaves the button's tag and content description as
     * they were.
     */
    open fun resetButton(button: Button) {
        button.setOnClickListener(null)
        button.isFocusable = false
        button.isClickable = false
        button.visibility = View.GONE
    }

    /**
     * The image drawable is always cleared. A status drawable is attached only when isAvailable()
     * holds and the mode is 1, 4, 5, 6 or 8; otherwise null is passed, which removes the old one.
     * The UI manager's scale is passed with it.
     */
    open fun bindStatusIcon(image: ProfileImageView?) {
        if (image == null) return
        val availableIcon = isAvailable() && when (layoutMode) {
            1, 6, 5, 8, 4 -> true
            else -> false
        }
        val statusIcon = if (availableIcon) getStatusIcon(true) else null
        image.setImageDrawable(null)
        val uiManager = AppServices.uiManagerProvider.get()
        image.setStatusDrawable(statusIcon, uiManager.getScale())
    }

    @Suppress("UNUSED_PARAMETER")
    open fun decorateView(view: View) {
    }

    /**
     * Modes 6, 5, 7, 10 and 11 get the small layout, the rest the full one, each in a landscape or
     * portrait variant. Inflating with a null parent means the root's XML layout params are not
     * resolved against any parent.
     */
    open fun inflateLayout(context: Context, landscape: Boolean): View? {
        val inflater = LayoutInflater.from(context)
        if (inflater == null) {
            return null
        }
        val resId = when (layoutMode) {
            6, 5, 7, 10, 11 -> if (landscape) Layouts.contact_small_landscape else Layouts.contact_small_portrait
            else -> if (landscape) Layouts.contact_landscape else Layouts.contact_portrait
        }
        return inflater.inflate(resId, null)
    }

    open fun resetPlainView(view: View?) {
        resetView(view)
    }

    /**
     * The title is cleared first so only ChatUser contacts carry one. The subtitle is computed
     * after name is set, because getStatusText may return that name.
     */
    open fun captureState() {
        title = null
        val contact = contact
        if (contact == null) {
            name = null
            subtitle = null
            status = 0
        } else {
            name = contact.name
            status = contact.status
            subtitle = getStatusText()
            if (contact is ChatUser) {
                title = contact.jobTitle
            }
        }
    }

    /**
     * Example: in mode 1 a disabled ChatUser yields the captured name. An enabled one, or any
     * contact in mode 4, yields NameFormatter.getSafeContactName(contact).
     */
    open fun getStatusText(): String? {
        if ((layoutMode == 1 || layoutMode == 8) &&
            contact is ChatUser && !(contact as ChatItem).enabled
        ) {
            return name
        }
        return NameFormatter.getSafeContactName(contact)
    }

    open fun getTrailingIcon(): Drawable? = null

    open fun getDetailText(): CharSequence? = null

    /**
     * Reuses a recycled view when one is given. configureNameViews runs only on a freshly inflated
     * layout, so one-time setup is not repeated on reuse. With neither a view nor a group, no
     * context exists and the result is null.
     */
    override fun createView(view: View?, group: ViewGroup?): View? {
        val context = group?.context ?: view?.context
        val uiManager = AppServices.uiManagerProvider.get()
        val listenToTransmission = uiManager.getAlertsStore()
        val storeReady = uiManager.isReady()
        val landscape = context != null && ListViewAdapters.isLandscape(context)
        var displayView: View? = view
        if (displayView == null && context != null) {
            displayView = inflateLayout(context, landscape)
            configureNameViews(displayView)
        }
        return bindViewItem(displayView, false, landscape, listenToTransmission, storeReady)
    }

    /**
     * Any outstanding loads are released first so a reused view cannot receive images meant for
     * its previous row. A view that is not a LinearLayoutEx is returned untouched. Every child is
     * looked up by id and may be missing. Each found child is either reset or refilled, so no
     * state from an earlier row survives.
     */
    fun bindViewItem(
        view: View?,
        iconOnly: Boolean,
        landscape: Boolean,
        listenToTransmission: MapFeatures,
        storeReady: Boolean
    ): View? {
        releaseProfileRequests()
        releasePendingRequest()

        if (view !is LinearLayoutEx) return view

        decorateView(view)
        val background: View? = view.findViewById(ViewIds.background)
        val thumbnailImage: ProfileImageView? = findTileImage(view)
        val thumbnailParent: View? = findThumbnailParent(view)
        val crosslinkImage: ProfileImageView? = findProfileImage(view)
        val nameView: TextView? = view.findViewById(ViewIds.name_text)
        val titleView: TextView? = view.findViewById(ViewIds.name_title)
        val trailingIconView: ImageView? = view.findViewById(ViewIds.bonus)
        val bodyView: TextView? = view.findViewById(ViewIds.text)
        val detailView: TextView? = view.findViewById(ViewIds.data)
        val moreView: TextView? = view.findViewById(ViewIds.more)
        val labelView: TextView? = view.findViewById(ViewIds.label)
        val descriptionView: TextView? = view.findViewById(ViewIds.desc)
        val infoParent: View? = view.findViewById(ViewIds.info_parent)
        val infoExtraIcon: ImageView? = view.findViewById(ViewIds.info_extra)
        val infoExtraText: TextView? = view.findViewById(ViewIds.info_extra_text)
        val infoIcon: ImageView? = view.findViewById(ViewIds.info_icon)
        val infoText: TextView? = view.findViewById(ViewIds.info_text)
        val infoMoreView: TextView? = view.findViewById(ViewIds.info_more)
        val counterText: TextView? = view.findViewById(ViewIds.name_pending)
        val checkParent: View? = view.findViewById(ViewIds.check_parent)
        val infoButton: Button? = view.findViewById(ViewIds.info_button)
        val secondaryTextView: TextView? = view.findViewById(ViewIds.feature_label)

        // The check box container and info button are always hidden by this base binding.
        checkParent?.visibility = View.GONE
        infoButton?.visibility = View.GONE

        // The thumbnail is stripped of tiles, image, status and foreground before bindIcon fills
        // it again.
        if (thumbnailImage != null) {
            thumbnailImage.setCircular(true)
            thumbnailImage.clearTiles()
            thumbnailImage.setImageDrawable(null)
            thumbnailImage.setStatusDrawable(null, 0f)
            thumbnailImage.setForegroundDrawable(null)
        }

        // Centres the icon in a toolbar-button-sized slot. Example: with a 48 px icon and a 56 px
        // button width, extra is 8 and spacing 6, giving 6 + 4 = 10 px on each side. Integer
        // division drops remainders.
        if (!iconOnly && crosslinkImage != null) {
            val buttonIconSize = Dimens.button_icon_size.pixels()
            val buttonWidth = Dimens.actionbar_button_width.pixels()
            val extraSpace = buttonWidth - buttonIconSize
            val spacing = buttonIconSize / 8
            val horizontalPadding = spacing + extraSpace / 2
            crosslinkImage.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }

        clearBackground(background)
        // The thumbnail's parent, or the thumbnail when it has no parent, is reset before
        // bindIcon, so whatever bindIcon attaches is not wiped afterwards.
        resetPlainView(thumbnailParent ?: thumbnailImage)
        bindIcon(view, thumbnailImage, listenToTransmission, storeReady, layoutMode, flagged)
        resetImage(crosslinkImage)

        val linked = contact
        // With no crosslink view there is nowhere to show a loaded image, so the pending request
        // is dropped.
        if (crosslinkImage == null) {
            releasePendingRequest()
        } else {
            val account = getAccount()
            val accountId = account.getAccountId()
            var visibility = View.GONE
            if (linked != null) {
                val profile: ContactInfo? = when (linked) {
                    is Channel -> linked.channelSettings
                    is ChatUser -> linked.getProfile2()?.getProfile()
                    else -> null
                }

                // A missing profile leaves the crosslink GONE. A profile with an empty link skips
                // loading and clears the tiles, but the image still shows below.
                if (profile != null) {
                    val crosslinkLink = profile.getLink()
                    if (ImageUtils.isEmpty(crosslinkLink)) {
                        releasePendingRequest()
                        crosslinkImage.clearTiles()
                    } else {
                        // A fresh request is stored before the call and passed with this row and
                        // the view. If an image comes back at once, it is set as the tile and
                        // released, and pendingRequest is cleared. If null comes back, the request
                        // stays pending.
                        pendingRequest = LoadRequest()
                        val uiManager = AppServices.uiManagerProvider.get()
                        val mediaStore = uiManager.getMediaStore()
                        // A profile without an id is requested with an empty string.
                        val profileId = profile.getId() ?: ""
                        val profileImage = mediaStore.sendMessage(
                            profileId,
                            accountId,
                            1,
                            profile.getLastActiveTime(),
                            crosslinkLink,
                            this,
                            view,
                            pendingRequest
                        )
                        val contactName = linked.name
                        // The tile id is derived from the contact's type and name.
                        crosslinkImage.setOnlyTileIcon(profileImage, ChatItem.computeId(linked.type, contactName))
                        if (profileImage != null) {
                            pendingRequest = null
                            profileImage.release()
                        }
                    }

                    a_2.V(crosslinkImage, "ic_crosslink")
                    crosslinkImage.setForegroundDrawable(null)
                    visibility = View.VISIBLE
                }
            }

            crosslinkImage.visibility = visibility
        }

        // The status icon is bound only after the thumbnail was cleared above, so it is never left
        // over from another row.
        bindStatusIcon(thumbnailImage)

        // Each optional text slot follows the same rule: its getter's text is set, and the view is
        // hidden when that text is empty.
        if (bodyView != null) {
            val bodyText = getBodyText()
            bodyView.text = bodyText
            bodyView.visibility = if (ImageUtils.isEmpty(bodyText)) View.GONE else View.VISIBLE
        }

        if (detailView != null) {
            val detailText = getDetailText()
            detailView.text = detailText
            detailView.visibility = if (ImageUtils.isEmpty(detailText)) View.GONE else View.VISIBLE
        }

        if (moreView != null) {
            val moreText = getMoreText()
            moreView.text = moreText
            moreView.visibility = if (ImageUtils.isEmpty(moreText)) View.GONE else View.VISIBLE
        }

        if (labelView != null) {
            val labelText = getLabelText()
            labelView.text = labelText
            labelView.visibility = if (ImageUtils.isEmpty(labelText)) View.GONE else View.VISIBLE
        }

        // decorateText does nothing in the base class, so visibility here follows whatever text
        // the view already held.
        if (descriptionView != null) {
            decorateText(descriptionView)
            descriptionView.visibility = if (ImageUtils.isEmpty(descriptionView.text)) View.GONE else View.VISIBLE
        }

        if (secondaryTextView != null) {
            val secondaryText = getSecondaryText()
            secondaryTextView.text = secondaryText
            secondaryTextView.visibility = if (ImageUtils.isEmpty(secondaryText)) View.GONE else View.VISIBLE
        }

        // Icon-only rebinds leave the picture container as it is.
        if (!iconOnly) {
            val pictureParent: View? = view.findViewById(ViewIds.picture_parent)
            if (pictureParent != null) {
                val picture: HistoryImageView? = pictureParent.findViewById(ViewIds.picture)
                resetPicture(pictureParent, picture)
            }
        }

        val contactPin: ImageButtonEx? = view.findViewById(ViewIds.contact_pin)
        if (contactPin != null) {
            resetPinButton(contactPin)
        }

        if (trailingIconView != null) {
            val trailing = getTrailingIcon()
            trailingIconView.setImageDrawable(trailing)
            trailingIconView.visibility = if (trailing != null) View.VISIBLE else View.GONE
        }

        if (nameView != null) {
            val nameText = getNameText()
            nameView.text = nameText
            nameView.visibility = if (ImageUtils.isEmpty(nameText)) View.GONE else View.VISIBLE
            val nameStartIcon = getNameIcon()

            // With a contact, the waiting state takes precedence over the monitored state; a
            // contact with neither, or no contact, gets no end icon.
            val nameEndIcon = when {
                linked == null -> null
                linked.isWaiting -> {
                    val waitingIconName = "ic_default_set"
                    val waitingIconColor = StatusColor.BLUE
                    val listItemTextSize = Dimens.list_item_text.pixels()
                    a_2.q(
                        waitingIconName,
                        waitingIconColor,
                        listItemTextSize,
                        0,
                        true
                    )
                }
                linked.isMonitored() -> {
                    val watchedIconName = "ic_favorite"
                    val watchedIconColor = StatusColor.YELLOW
                    val listItemTextSize = Dimens.list_item_text.pixels()
                    a_2.q(
                        watchedIconName,
                        watchedIconColor,
                        listItemTextSize,
                        0,
                        true
                    )
                }
                else -> null
            }
            // Relative drawables, so the start and end icons swap sides in right-to-left layouts.
            TextViewCompat.setCompoundDrawablesRelative(nameView, nameStartIcon, null, nameEndIcon, null)
        }

        if (titleView != null) {
            val title = prepareTitle(titleView)
            titleView.text = title
            titleView.visibility = if (ImageUtils.isEmpty(title)) View.GONE else View.VISIBLE
        }

        val uiManager = AppServices.uiManagerProvider.get()
        // The count is non-zero only while the UI manager is sending, with a contact and a row
        // that is not hidden. FirebaseFlags.isPaused() then chooses the item count over the unread
        // count. Example: sending and not paused with 5 unread gives 5.
        val pendingCount = if (uiManager.isSending() && linked != null && !hidden) {
            if (FirebaseFlags.isPaused()) linked.getItemCount() else linked.getUnreadCount()
        } else {
            0
        }

        // Formatted in the default locale, so 1234 becomes "1,234" under English grouping.
        val pendingValue = NumberFormat.getInstance().format(pendingCount)
        // hideImage hides the extra icon in the base class, so showExtra is false there and the
        // message-count text stays hidden. Only an override that leaves the icon visible turns it
        // on.
        val hasMutedIcon = if (infoExtraIcon != null) {
            hideImage(infoExtraIcon)
            val showExtra = infoExtraIcon.visibility == View.VISIBLE

            if (FirebaseFlags.isPaused() && infoExtraText != null && showExtra && pendingCount > 0) {
                // The singular key is chosen only for exactly 1; the %count% placeholder receives
                // the locale-formatted number.
                val messageCountKey = if (pendingCount == 1) {
                    "message_count_singular"
                } else {
                    "message_count_plural"
                }
                val languageManager = AppServices.languageManager
                val messageCountText = languageManager
                    .getString(messageCountKey)
                    .replace("%count%", pendingValue)
                infoExtraText.text = messageCountText
                infoExtraText.visibility = View.VISIBLE
            } else {
                infoExtraText?.visibility = View.GONE
            }
            showExtra
        } else {
            false
        }

        // Only plain rows show the counter. Its text is written even for 0, but the view is hidden
        // then and gets no start icon.
        if (counterText != null && isPlainRow()) {
            val counterStartIcon = if (pendingCount > 0) {
                val counterIconName = AppHelpers.uploadingIconName(firebaseConfig.isBackgroundFetch())
                val counterIconColor = StatusColor.DEFAULT_PRIMARY
                val listItemTextSize = Dimens.list_item_text.pixels()
                a_2.q(
                    counterIconName,
                    counterIconColor,
                    listItemTextSize,
                    0,
                    true
                )
            } else {
                null
            }
            counterText.text = pendingValue
            TextViewCompat.setCompoundDrawablesRelative(counterText, counterStartIcon, null, null, null)
            counterText.visibility = if (pendingCount > 0) View.VISIBLE else View.GONE
        }

        var hasInfoContent = hasMutedIcon
        if (infoIcon != null) {
            val mutedIcon = getMutedIcon()
            infoIcon.visibility = if (mutedIcon != null) View.VISIBLE else View.GONE
            hasInfoContent = hasInfoContent || (mutedIcon != null)
            infoIcon.setImageDrawable(mutedIcon)
        }

        if (infoText != null) {
            val infoTextValue = getInfoText()
            val infoStartIcon = getInfoStartIcon(infoText)
            val infoEndIcon = getInfoEndIcon(infoText)
            val hasInfoTextContent = !ImageUtils.isEmpty(infoTextValue) || infoStartIcon != null || infoEndIcon != null
            hasInfoContent = hasInfoTextContent
            infoText.text = infoTextValue
            infoText.visibility = if (hasInfoTextContent) View.VISIBLE else View.GONE
            TextViewCompat.setCompoundDrawablesRelative(infoText, infoStartIcon, null, infoEndIcon, null)
            // Resolves a theme attribute to a style and applies it; error rows use the error
            // style.
            val infoTextStyle = if (isErrorStyle()) ThemeAttrIds.errorTextStyle else ThemeAttrIds.contactTextSecondaryStyle
            val typedValue = TypedValue()
            infoText.context.theme.resolveAttribute(infoTextStyle, typedValue, true)
            TextViewCompat.setTextAppearance(infoText, typedValue.data)
        }

        if (infoMoreView != null) {
            val infoMore = getInfoMore()
            infoMoreView.text = infoMore
            val hasInfoMoreText = !ImageUtils.isEmpty(infoMore)
            hasInfoContent = hasInfoContent || hasInfoMoreText
            infoMoreView.visibility = if (hasInfoMoreText) View.VISIBLE else View.GONE
        }

        // The info container follows hasInfoContent as it stands after the info-more check, so an
        // empty info line takes no space.
        infoParent?.visibility = if (hasInfoContent) View.VISIBLE else View.GONE

        var counterView: View? = view.findViewById(ViewIds.counter)
        if (counterView != null) {
            bindCounter(counterView)
            // Keeps the row's pressed or selected state from being copied onto the counter; the
            // same is done for the switch, details button and send-link button below.
            counterView.isDuplicateParentStateEnabled = false
        }

        var detailsButton: ImageButton? = view.findViewById(ViewIds.details)
        val connectSwitch: SwitchEx? = view.findViewById(ViewIds.contact_details_switch_connect)
        // Exactly one of the switch and the details button is reset and the other hidden. The base
        // showsDetailsSwitch() returns false, so base rows reset the details button and hide the
        // switch.
        if (showsDetailsSwitch()) {
            if (connectSwitch != null) {
                resetSwitch(connectSwitch)
                connectSwitch.isDuplicateParentStateEnabled = false
            }
            detailsButton?.visibility = View.GONE
        } else {
            if (detailsButton != null) {
                resetImageButton(detailsButton)
                detailsButton.isDuplicateParentStateEnabled = false
            }
            connectSwitch?.visibility = View.GONE
        }

        val sendLinkButton: Button? = view.findViewById(ViewIds.send_link_button)
        if (sendLinkButton != null) {
            resetButton(sendLinkButton)
            sendLinkButton.isDuplicateParentStateEnabled = false
        }

        // Clears any corner drawable left on the recycled row.
        view.setTopRightDrawable(null)
        return view
    }

    /**
     * Without overrideColor, the small-layout modes 6, 5, 7, 10 and 11 use the small status icon
     * size and all others the large one; for example mode 5 is small and mode 1 is large.
     */
    open fun getStatusIcon(overrideColor: Boolean): Drawable? {
        val icon = getStatusIcon(contact, status, ColorPalette.DEFAULT, settings)
        val size = if (overrideColor) {
            val uiManager = AppServices.uiManagerProvider.get()
            uiManager.color
        } else {
            when (layoutMode) {
                6, 5, 7, 10, 11 -> DimenIds.contact_status_icon_size_small.pixels()
                else -> DimenIds.contact_status_icon_size_large.pixels()
            }
        }
        // A contact that shows no status icon (StatusIcon with no name) gives no drawable.
        return a_2.q(
            icon.target as String?,
            icon.delegate as StatusColor?,
            size,
            0,
            true
        )
    }

    open fun prepareTitle(view: TextView): String? {
        // Aligns the title to the start, keeping the vertical gravity.
        view.gravity = view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK.inv() or Gravity.START
        return title
    }

    /**
     * Only in modes 1 and 8, and only for a connected contact while the contact manager reports no
     * login, is the red muted-users icon returned. Every other case returns null and the info icon
     * is hidden.
     */
    open fun getMutedIcon(): Drawable? {
        return if (layoutMode == 8 || layoutMode == 1) {
            if (contact?.isConnected() == true && !(AppServices.contactManagerProvider.get() as app.contacts.ContactManager).isLoggedIn()) {
                a_2.q(
                    "ic_muted_users",
                    StatusColor.RED,
                    0,
                    0,
                    true
                )
            } else null
        } else null
    }

    /**
     * These hooks default to null or false, which makes bindViewItem hide the matching views; a
     * row type overrides them to fill those slots.
     */
    open fun getInfoStartIcon(view: TextView): Drawable? = null

    open fun getInfoEndIcon(view: TextView): Drawable? = null

    open fun isErrorStyle(): Boolean = false

    open fun showsDetailsSwitch(): Boolean = false

    open fun getInfoText(): CharSequence? = null

    open fun getInfoMore(): CharSequence? = null

    /**
     * Defaults to the subtitle that captureState took from getStatusText.
     */
    open fun getNameText(): CharSequence? = subtitle

    open fun getNameIcon(): Drawable? = null

    open fun getBodyText(): CharSequence? = null

    open fun getLabelText(): CharSequence? = null

    open fun getMoreText(): CharSequence? = null

    open fun getSecondaryText(): String? = null

    /**
     * Read once in setContact and stored in unreadCount; later changes are not seen until
     * setContact runs again.
     */
    open fun getUnreadCount(): Int = 0

    /**
     * Loads for the old contact are released first so they cannot land on this row. getUnreadCount
     * then runs after the new contact is stored, so overrides read the new one. captureState runs
     * last because it depends on both contact and layoutMode.
     */
    fun setContact(contact: Contact?, layoutMode: Int, selected: Boolean, flagged: Boolean) {
        releaseProfileRequests()
        releasePendingRequest()
        this.contact = contact
        this.layoutMode = layoutMode
        this.selected = selected
        this.flagged = flagged
        this.unreadCount = getUnreadCount()
        captureState()
    }
}
