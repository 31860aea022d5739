/*
 * Shows one image in the gallery pager, filled from either a CacheEntry (message) or a ChatMessage
 * (inboxItem), with message taking precedence wherever both are set. bindContactView resolves the
 * contact and channel for the page, captures state and calls createView, which adds a review
 * status line. It then labels the review buttons once and toggles the admin panel. Name, info text
 * and status icon are derived from the same two fields. Placeholder ChatUser and Channel objects
 * are cached and renamed on reuse rather than rebuilt.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.account3.AccountSupplier
import app.channel.ChatUser
import app.channel.Channel
import app.contacts.ChannelUser
import app.contacts.ChatMessage
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.Group2
import app.core3.Counter
import app.dispatch2.FirebaseConfig
import app.history5.CacheEntry
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.clock.Clock
import app.util2.AppHelpers
import com.google.android.material.sidesheet.a_2
import java.lang.ref.WeakReference

class ImageMessageItem(
    owner: GalleryPagerAdapter,
    signedIn: Boolean,
    firebaseConfig: FirebaseConfig,
    activeAccount: AccountSupplier,
    displayNames: ContactNameFormatter,
    signInManager: SignInManager,
) : ContactItemBinder(firebaseConfig, activeAccount, displayNames, signInManager), View.OnClickListener {
    val owner: GalleryPagerAdapter = owner
    /**
     * Weak, so the item does not keep a discarded page alive; getCachedView reads it and
     * clearState drops it.
     */
    @JvmField var viewRef: WeakReference<View>? = null
    @JvmField var retryCount = 0
    @JvmField var message: CacheEntry? = null
    @JvmField var inboxItem: ChatMessage? = null
    var profileEntry: ChatUser? = null
    var pendingContact: Channel? = null

    /**
     * The channel that the image belongs to, set together with contact before the row is bound;
     * null for an image outside a channel.
     */
    var channel: Group2? = null
    @JvmField var selected2 = false
    @JvmField var expanded2 = false
    /**
     * Set once the approve and decline labels are written; clearState and clearContent reset it so
     * the next bind writes them again.
     */
    var actionsBound = false

    init {
        // Starts with no contact bound.
        setContact(null, 8, true, signedIn)
    }

    override fun clearState() {
        super.clearState()
        viewRef = null
        retryCount = 0
        inboxItem = null
        message = null
        profileEntry = null
        pendingContact = null
        selected2 = false
        expanded2 = false
        selected = true
        actionsBound = false
    }

    /**
     * Drops the details built for the page (the profile and channel placeholders and the bound
     * review actions) so that createView builds them again; the message and the view stay.
     */
    fun clearContent() {
        profileEntry = null
        pendingContact = null
        actionsBound = false
    }

    override fun getMutedIcon(): Drawable? = null

    /**
     * Unless hidden, the status icon is built with withColor false, so a failed entry falls back
     * to the plain incoming or outgoing icon instead of the red error one.
     */
    override fun getStatusIcon(hideIcon: Boolean): Drawable? = if (hideIcon) null else createIconDrawable(false)

    override fun hideImage(view: ImageView) {
        // The image view gets the coloured variant and is hidden when there is neither message nor
        // inbox item to describe.
        val icon = if (message == null && inboxItem == null) null else createIconDrawable(true)
        view.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        view.setImageDrawable(icon)
    }

    override fun getInfoText(): CharSequence? {
            // Prefers the message's timestamp and owner, then the inbox item's time and source;
            // with neither it returns an empty string rather than null.
            val message = message
            if (message != null) {
                return formatImageTime(message.timestamp, message.owner)
            }
            val inbox = inboxItem
            if (inbox != null) {
                return formatImageTime(inbox.time, inbox.source)
            }
            return ""
        }

    override fun resetPlainView(view: View?) {
        // do nothing
    }

    override fun onClick(view: View) {
        // Does nothing without a contact or a host activity; with a channel bound it opens the
        // member's profile inside that channel, otherwise the plain profile.
        val c = contact ?: return
        val activity = ViewUtils.getHostActivity(view) ?: return
        channel?.let {
            MainActivity.openChannelProfile(activity, c.name, it.name)
        } ?: MainActivity.openProfile(activity, c)
    }

    @Synchronized
    override fun createView(view: View?, parent: ViewGroup?): View? {
        // Without a view nothing is built and null is returned; the base class binds first and the
        // status line is added afterwards.
        view ?: return null
        super.createView(view, parent)

        val desc = view.findViewById<TextView>(ViewIds.desc)
        view.context

        val i = message
        val ch = channel
        var status: SpannableStringBuilder? = null
        var errorCode: Int
        // A status is computed only when both message and channel are known; otherwise desc ends
        // up empty and hidden.
        if (i != null && ch != null) {
            val local = i.inMemory
            val adminRank = adminRank(this)
            errorCode = i.errorCode
            val errorName = i.errorName
            // Error codes 1 and 2 (approved and declined, judging by the keys chosen below) are
            // reported only to moderators; any other code is reported to everyone.
            if (ch.isModerator()
                || errorCode != 1 && errorCode != 2)
            {
                val itemStatus = i.status
                // Local entries need an archived channel, remote ones a status of 2, 3 or 4.
                // Example: a remote entry with status 3 qualifies in any channel, while status 1
                // shows nothing.
                if (local && ch.isArchived() || !local && (itemStatus == 2 || itemStatus == 3 || itemStatus == 4)) {
                    val languages = AppServices.languageManager
                    // A pager review state of 1 or 2 overrides the error code and shows the
                    // reviewing text.
                    if (adminRank == 1 || adminRank == 2) {
                        status = SpannableStringBuilder(languages.getString("img_status_reviewing"))
                    } else if (errorCode == 0) {
                        // With no error, a local entry without a title gets no status.
                        if (!local || !ImageUtils.isEmpty(i.title)) {
                            status = SpannableStringBuilder(languages.getString("img_status_review"))
                        }
                    } else if (errorCode == 1 || errorCode == 2) {
                        val approved = errorCode == 1
                        val account = account
                        // Without a reviewer name only a decline is reported; an unnamed approval
                        // leaves the line empty.
                        if (ImageUtils.isEmpty(errorName)) {
                            if (!approved) {
                                status = SpannableStringBuilder(languages.getString("img_status_declined"))
                            }
                        } else if (Contact.namesEqual(errorName, account?.username)) {
                            status =
                                formatHistoryText(
                                    if (approved) "img_status_approved_by_you" else "img_status_declined_by_you",
                                    null,
                                    null,
                                    null,
                                    -1L,
                                    null
                                )
                        } else {
                            val contact = getAccount().contactList().findContact(errorName)
                            status =
                                formatHistoryText(
                                    if (approved) "img_status_approved_by_moderator" else "img_status_declined_by_moderator",
                                    null,
                                    null,
                                    if (contact == null) errorName else contact.getDisplayName(),
                                    -1L,
                                    null
                                )
                        }
                    } else if (errorCode == 3) {
                        status = SpannableStringBuilder(languages.getString("img_status_expired"))
                    }
                }
            }
        }

        desc?.let {
            // Copies the builder into a plain CharSequence; a null or empty status gives empty
            // text and hides the view.
            it.text = status?.subSequence(0, status.length) ?: ""
            it.visibility = if (ImageUtils.isEmpty(status)) View.GONE else View.VISIBLE
        }

        return view
    }

    override fun getNameText(): CharSequence? {
            // Builds "sender > attr, channel". Outgoing entries (not in memory, or not local)
            // start with the localized "you" text and incoming ones with the row's subtitle. With
            // no subtitle, the result is null.
            val message = message
            val inbox = inboxItem
            if (message == null && inbox == null) return null
            var attr: String
            var path: String
            var source: ChannelUser?
            var builder: SpannableStringBuilder?
            if (message != null) {
                attr = message.key ?: ""
                path = message.path ?: ""
                // Only incoming entries keep a source, used below to drop a redundant channel.
                source = if (message.inMemory) message.source else null
                builder = if (!message.inMemory) {
                    SpannableStringBuilder(AppServices.languageManager.getString("contacts_you"))
                } else {
                    null
                }
            } else {
                attr = inbox!!.detail ?: ""
                path = inbox.fileUrl ?: ""
                source = if (inbox.isLocal) inbox.user else null
                builder = if (!inbox.isLocal) {
                    SpannableStringBuilder(AppServices.languageManager.getString("contacts_you"))
                } else {
                    null
                }
            }

            if (source != null) {
                // When the source's name matches the path, the channel part is dropped so the same
                // name is not shown twice.
                if (source.isNameMatch(path)) {
                    path = ""
                }
            }
            if (builder == null) {
                val subtitle = subtitle
                if (subtitle != null) {
                    builder = SpannableStringBuilder(subtitle)
                } else {
                    return null
                }
            }

            attr =
                if (attr.isNotEmpty()) {
                    val languages = AppServices.languageManager
                    // Two attribute keys map to localized labels; any other value is shown as it
                    // stands.
                    when (attr) {
                        "admin" -> languages.getString("details_all_admins")
                        "mute" -> languages.getString("details_all_untrusted")
                        else -> attr
                    }
                } else {
                    attr
                }
            if (!ImageUtils.isEmpty(attr) || !ImageUtils.isEmpty(path)) {
                // Only the separators get the secondary span; attr and the channel name keep the
                // base style. Example: subtitle "Ann", attr "admin" and a path give "Ann > (admins
                // label), (channel name)".
                var n = builder.length
                builder.append(" > ")
                builder.setSpan(
                    ContactDescriptions.contactSecondarySpan,
                    n,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                if (!ImageUtils.isEmpty(attr)) {
                    builder.append(attr)
                }
                if (!ImageUtils.isEmpty(path)) {
                    // The comma appears only when both attr and the channel name follow the arrow.
                    if (!ImageUtils.isEmpty(attr)) {
                        n = builder.length
                        builder.append(", ")
                        builder.setSpan(
                            ContactDescriptions.contactSecondarySpan,
                            n,
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    val p = AppServices.displayNamesProvider
                    val dn = p.get() as ContactNameFormatter
                    val displayName = dn.getChannelDisplayName(path, null, true)
                    // A null channel display name appends nothing, leaving the separators in
                    // place.
                    builder.append((displayName) ?: "")
                }
            }

            return builder.subSequence(0, builder.length)
        }

    /** Returns the review state of the item's image as tracked by the pager, or -1 if none is known. */
    fun adminRank(item: ImageMessageItem?): Int {
        // The state is keyed by the message's type, with an empty key for a null type; -1 also
        // results when review is inactive or the item or its message is null.
        val owner = owner
        if (owner.activity.isReviewActive() && item != null) {
            val message = item.message
            if (message != null) {
                val counter = owner.activity.reviewStates.get(message.type ?: "") as Counter?
                if (counter != null) {
                    return counter.count
                }
            }
        }
        return -1
    }

    fun createIconDrawable(withColor: Boolean): Drawable? {
        // Picks an icon name and colour from the message or, failing that, the inbox item, and
        // hands them to a_2.q.
        val message = message
        val inbox = inboxItem
        if (message == null && inbox == null) {
            return null
        }

        // withColor selects the secondary colour and is the only path to the red error icon.
        var color = if (withColor) StatusColor.DEFAULT_SECONDARY else StatusColor.DEFAULT_PRIMARY
        var icon: String? = null

        val inMemory = if (message != null) message.inMemory else inbox!!.isLocal
        val status = if (message != null) message.status else inbox!!.status
        // Status 5 skips every check and ends on the plain incoming or outgoing icon.
        if (status != 5) {
            val state = if (message != null) message.state else inbox!!.retries
            val limit = if (message != null) message.limit else inbox!!.attempts
            // Failure case: status 1 or a limit of Int.MAX_VALUE, shown red unless the entry is in
            // memory with state 1.
            if (status == 1 || limit == Int.MAX_VALUE) {
                if (!inMemory || state != 1) {
                    if (withColor) {
                        color = StatusColor.RED
                        icon = "ic_error"
                    }
                }
            } else if (inMemory) {
                // Incoming entries not yet at state 1 show the downloading icon.
                if (state != 1) {
                    icon = "ic_message_downloading"
                }
            } else {
                // Outgoing entries: before state 1 an uploading icon, at status 2 one based on the
                // contact's item count, and for statuses other than 3 and 4 an uploaded or timeout
                // icon; statuses 3 and 4 keep the default outgoing icon.
                val config = firebaseConfig
                if (state != 1) {
                    icon = AppHelpers.uploadingIconName(config.isBackgroundFetch())
                } else if (status == 2) {
                    icon = AppHelpers.messageStatusIcon(contact?.getItemCount() ?: 0, config.isBackgroundFetch())
                } else if (status != 3 && status != 4) {
                    icon = if (config.isBackgroundFetch()) "ic_read_receipt_timeout" else "ic_message_uploaded"
                }
            }
        }

        if (icon == null) {
            icon = if (inMemory) "ic_message_incoming" else "ic_message_outgoing"
        }
        return a_2.q(icon, color, 0, 0, true)
    }

    fun getCachedView(): View? {
        return viewRef?.get()
    }

    fun getOrCreateProfile(name: String?): ChatUser {
        // One ChatUser placeholder is kept and renamed in place when another name is asked for, so
        // anyone holding it sees the new name. A fresh one is disabled and, if it names the
        // signed-in user, takes the account's profile.
        profileEntry?.let {
            if (!Contact.namesEqual(it.name, name)) {
                it.resetState2()
                it.setAlias(name)
            }
            return it
        }
        ChatUser(name).apply {
            profileEntry = this
            enabled = false
            val account = this@ImageMessageItem.account
            if (Contact.namesEqual(this.name, account?.username)) {
                updateProfile(account?.profile, false)
            }
        }
        return profileEntry.let { it!! }
    }

    fun getOrCreateContact(name: String?): Group2 {
        // A channel from the contact list always wins; only unknown names use the cached Channel
        // placeholder, reused and renamed like the profile one.
        val result = getAccount().contactList().findChannel(name)
        if (result != null) {
            return result
        }
        pendingContact?.let {
            if (!Contact.namesEqual(it.name, name)) {
                it.resetState2()
                it.setAlias(name)
            }
            return it
        }

        pendingContact = Channel(name).apply { enabled = false }
        return pendingContact.let { it!! }
    }

    fun resolveContactByName(name: String?): Contact {
        // Known contacts come from the contact list; unknown names share the profile placeholder.
        val contact = getAccount().contactList().findContact(name)
        return contact ?: getOrCreateProfile(name)
    }

    fun resolveContact(contact: ChannelUser?): Contact? {
        contact ?: return null
        // A user with a profile always gets the placeholder keyed by display name, even when a
        // contact with that name exists.
        return if (contact.profile != null) {
            getOrCreateProfile(contact.displayName)
        } else resolveContactByName(contact.name)
    }

    fun bindContactView(view: View?) {
        view ?: return
        // Returns early unless the page has a contact_parent group with a first child to bind
        // into.
        val viewGroup = view.findViewById<View>(ViewIds.contact_parent) as? ViewGroup ?: return
        val contentView = viewGroup.getChildAt(0) ?: return
        val account = account
        val message = this.message
        val inboxItem = this.inboxItem
        // In-memory local messages take sender and channel from the message; in-memory non-local
        // ones use storageKey as the contact; outgoing ones use the signed-in user, with a channel
        // only when local.
        when {
            message != null -> {
                contentView.visibility = View.VISIBLE
                if (message.inMemory) {
                    if (message.isLocal) {
                        contact = resolveContact(message.source)
                        channel = getOrCreateContact(message.storageKey)
                    } else {
                        contact = resolveContactByName(message.storageKey)
                        channel = null
                    }
                } else {
                    contact = resolveContactByName(account?.username)
                    channel = if (message.isLocal) getOrCreateContact(message.storageKey) else null
                }
            }
            inboxItem != null -> {
                contentView.visibility = View.VISIBLE
                val p = inboxItem.priority
                if (inboxItem.isLocal) {
                    val user = inboxItem.user
                    // Priorities 1, 3 and 4 name a channel in note and 0 a direct contact; any
                    // other priority leaves contact and channel as they were.
                    if (p == 1 || p == 3 || p == 4) {
                        contact = if (user != null) resolveContact(user) else null
                        channel = getOrCreateContact(inboxItem.note)
                    } else if (p == 0) {
                        contact = resolveContactByName(inboxItem.note)
                        channel = null
                    }
                } else {
                    contact = resolveContactByName(account?.username)
                    channel = if (p == 1 || p == 3 || p == 4) getOrCreateContact(inboxItem.note) else null
                }
            }
            else -> {
                // With neither source, the content is hidden and both placeholders are reset but
                // kept for reuse.
                contentView.visibility = View.GONE
                contact = null
                channel = null
                profileEntry?.resetState2()
                pendingContact?.resetState2()
            }
        }

        // Contact and channel must be assigned before these calls, which read them to bind the
        // content.
        captureState()
        createView(contentView, null)

        val languages = AppServices.languageManager
        if (!actionsBound) {
            actionsBound = true
            // Labels are written once until actionsBound is reset; the layout must contain these
            // buttons or the non-null assertions throw.
            val buttons = view.findViewById<View>(ViewIds.buttons)!!
            val approve = buttons.findViewById<Button>(ViewIds.approve)!!
            val decline = buttons.findViewById<Button>(ViewIds.decline)!!
            approve.text = languages.getString("approve")
            decline.text = languages.getString("decline")
        }

        updateAdminVisibility(view)

        val parent = findThumbnailParent(contentView)
        parent?.let {
            // A restricted account gets no click action and an empty description; otherwise the
            // thumbnail opens the profile only when a contact is bound.
            val isProfile = account?.isRestricted() == true
            it.setOnClickListener(if (isProfile) null else if (contact != null) this else null)
            it.isFocusable = !isProfile && contact != null
            it.isClickable = !isProfile && contact != null
            it.contentDescription = if (isProfile) "" else languages.getString("details_profile")
        }
    }

    fun updateAdminVisibility(view: View?) {
        view ?: return
        val adminContainer = view.findViewById<View>(ViewIds.admin)!!
        val info = view.findViewById<GalleryImageView>(ViewIds.info_icon)!!
        val item = message
        val c = channel
        // Shown only for an unreviewed (error 0), titled message in an archived, moderated channel
        // with status 2, whose image has loaded and that has no pager review state.
        val show = (
            item != null
            && item.errorCode == 0
            && c != null
            && !ImageUtils.isEmpty(item.title)
            && c.status == 2
            && c.isArchived()
            && c.isModerated()
            && info.hasLoadedImage(item.itemId)
            && adminRank(this) == -1
        )
        // Returns when the panel already matches, so no animation is restarted.
        if ((adminContainer.visibility == View.VISIBLE) == show) {
            return
        }

        val owner = owner
        // Fade only the page that is currently shown
        val animation: Animation? =
            if (owner.activity.isReviewActive() && view === owner.activity.viewModel) {
                // Fades in from 0 to 1 when showing and out from 1 to 0 when hiding, over 100 ms.
                val animation = AlphaAnimation(if (show) 0.0f else 1.0f, if (show) 1.0f else 0.0f)
                animation.interpolator = DecelerateInterpolator()
                animation.setDuration(100L)
                animation
            } else {
                null
            }

        adminContainer.setAnimation(animation)
        adminContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun formatImageTime(time: Long, source: String?): String? {
            if (ImageUtils.isEmpty(source)) {
                return ViewUtils.formatRelativeTime(time, Clock.now())
            }

            val camera = source != null && source == "camera"
            val languages = AppServices.languageManager
            val format = languages.getString(if (camera) "history_image_time_from_camera" else "history_image_time_from_library")
            val t = ViewUtils.formatRelativeTime(time, Clock.now())
            return format.replace("%time%", t ?: "")
        }
    }
}
