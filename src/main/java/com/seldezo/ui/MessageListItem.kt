/*
 * Binds one message, or a contact that has no message, onto a row of a list. captureState copies
 * the message's contact and fields into this item's fields, such as name, text, bodyText, type and
 * the time values. The reset and decorate overrides and the text getters then read those fields to
 * set icons, click listeners with numeric TagClickListener codes, and row text. Link spans are
 * split lazily and cached in textLinks until captureState clears them, so captureState must run
 * before the getters whenever the message changes.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.channel.AdhocConversation
import channels.Channel
import app.clock.Clock
import com.google.android.material.sidesheet.a_2
import app.dispatch2.ConfigHub
import app.contacts.ChatMessage as Message
import contacts.Contact
import app.ui.AppServices
import app.ui.ContactNameFormatter
import core.SignInManager
import events.VisibilityEvents
import app.history5.HistoryManager
import app.history4.HistoryListItemFactory
import app.history4.HistoryTextBuilder
import app.imagecache.StatusColor
import java.lang.ref.WeakReference
import app.links.LinkSpan
import app.links.TextSegmenter
import receipts.getMessageStatusIcon
import receipts.getUploadingIconName
import app.resources.Dimens
import app.resources.ViewIds
import app.history3.TranscriptionResolver
import history2.HistoryTranscriptionState
import app.photo.ImageUtils

/**
 * The transcription resolver is kept for decorateView, which turns a speech message's
 * transcription into the row's transcription text; the other arguments go straight to
 * ContactListItem.
 */
class MessageListItem(
        @JvmField val transcriptionResolver: TranscriptionResolver,
        configHub: ConfigHub,
        accountSupplier: AccountSupplier,
        nameFormatter: ContactNameFormatter,
        signInManager: SignInManager)
    : ContactListItem(configHub, accountSupplier, nameFormatter, signInManager), VisibilityEvents {

    /**
     * Held weakly, so this item does not keep the listener alive; onVisible does nothing if the
     * listener was never set or has been collected.
     */
    @JvmField
    var listenerRef: WeakReference<ItemSelectionListener>? = null

    /**
     * Set by captureState only for messages of type 2 or 512; otherwise null.
     */
    @JvmField
    var text: String? = null
    /**
     * Set by captureState only for messages of type 4096 or 8; getTextLinks splits this in
     * preference to text.
     */
    @JvmField
    var bodyText: String? = null
    /**
     * Cached result of getTextLinks; null means the spans have not been computed for the current
     * text.
     */
    @JvmField
    var textLinks: List<LinkSpan>? = null
    /**
     * Copy of the message type, or 0 when there is no message or no contact.
     */
    @JvmField
    var type: Int = 0
    /**
     * The message time, or the contact's last-seen time when there is no message.
     */
    @JvmField
    var time: Long = 0
    @JvmField
    var timeText: String? = null
    /**
     * Copied from the message's isPlayed; for type 512 it decides whether getDetailText (ended) or
     * getMoreText (not ended) supplies the text.
     */
    @JvmField
    var ended: Boolean = false
    @JvmField
    var message: Message? = null
    override fun clearBackground(view: View?) {}
    override fun resetImage(view: ProfileImageView?) { bindCrosslink(view) }

    /**
     * Puts the button in one of four states, checked in order. With no contact it is hidden. If
     * the badge has a text key and nothing is unread, it shows a red record button with code 4. If
     * the contact is visible, named and nothing is unread, it shows a history button with code 5.
     * Otherwise it is hidden. Because the badge is checked first, a contact with badge text never
     * gets the history button.
     */
    override fun resetImageButton(button: ImageButton) {
        val c = contact
        if (c == null) {
            button.setOnClickListener(null)
            button.tag = null
            button.isFocusable = false
            button.isClickable = false
            button.visibility = View.GONE
            button.contentDescription = ""
            return
        }

        val badge = c.getBadge()
        val text = badge.textKey
        if (text != null && unreadCount == 0) {
            button.setOnClickListener(TagClickListener(4))
            button.tag = c
            button.isFocusable = false
            button.isClickable = true
            a_2.W(button, "ic_record", StatusColor.RED, getAppDimensionPixels(Dimens.list_item_text))
            button.visibility = View.VISIBLE
            // The badge's text key doubles as the localized content description.
            button.contentDescription = AppServices.languageManager.getString(text)
            return
        }

        if (!hidden && !ImageUtils.isEmpty(c.name) && unreadCount == 0) {
            button.setOnClickListener(TagClickListener(5))
            button.tag = c
            button.isFocusable = false
            button.isClickable = true
            a_2.V(button, "ic_user_list_history")
            button.visibility = View.VISIBLE
            button.contentDescription = AppServices.languageManager.getString("details_history")
            return
        }

        // Same reset as the no-contact case, so a recycled button loses its previous listener and
        // tag.
        button.setOnClickListener(null)
        button.tag = null
        button.isFocusable = false
        button.isClickable = false
        button.visibility = View.GONE
        button.contentDescription = ""
    }

    /**
     * Despite the name, this always makes the view visible and sets a status icon. The icon and
     * tint come from the message type, direction, status and retry counts. Any branch that leaves
     * icon null falls back to the incoming or outgoing arrow at the end. The tint stays
     * DEFAULT_SECONDARY unless an error branch sets it to red.
     */
    override fun hideImage(view: ImageView) {
        var icon: String? = null
        var tint = StatusColor.DEFAULT_SECONDARY
        var incoming = true
        val c = contact
        val myUser = getAccount().username
        val m = message
        if (m != null) {
            incoming = m.isIncoming
            val t = m.type
            val received = m.isReceived
            val status = m.status
            // Outgoing message while the contact is a user that matches the current account.
            val byOne = !incoming && contact?.let { it.type == 0 && it.hasName(myUser) } ?: false
            // Outgoing messages with priority 0 whose note names the current user skip every
            // status icon below and get only the outgoing arrow.
            val byMe = !incoming && m.priority == 0 && Contact.namesEqual(m.note, myUser)
            if (!byMe) {
                // Chooses between icon variants, both in the helper functions and in the fallback
                // for uploaded images.
                val fetchBackground = firebaseConfig.isBackgroundFetch()
                if (t == 8) {
                    // Image message.
                    if (status == 5) {
                        // Canceled image message.
                        icon = null
                    } else {
                        val retryCount = m.retries
                        // An error is either status 1 or running out of attempts. For example, if
                        // maxRetriesForType returns 3 and attempts is 3, this takes the error path
                        // even when status is not 1.
                        if (status == 1 || m.attempts >= HistoryManager.maxRetriesForType(t)) {
                            // There was an error.
                            if (!incoming || retryCount != 1) {
                                icon = "ic_error"
                                tint = StatusColor.RED
                            } else {
                                // An incoming image with retries equal to 1 shows no error icon
                                // and ends up with the incoming arrow.
                                icon = null
                            }
                        } else if (incoming) {
                            icon = if (retryCount != 1) "ic_message_downloading" else null
                        } else {
                            if (retryCount != 1) {
                                icon = getUploadingIconName(fetchBackground)
                            } else if (status == 2) {
                                // For status 2, the contact's item count selects the receipt icon.
                                icon = getMessageStatusIcon(c!!.getItemCount(), fetchBackground)
                            } else if (status == 3 || status == 4) {
                                icon = null
                            } else {
                                icon = if (fetchBackground) "ic_read_receipt_timeout" else "ic_message_uploaded"
                            }
                        }
                    }
                } else if (t == 2 || t == 512 || t == 4096) {
                    // Types 2, 512 and 4096 share these rules; a message that was not received, or
                    // was canceled (status 5), gets no status icon.
                    if (!received || status == 5) {
                        icon = null
                    } else if (status == 1 || m.attempts >= HistoryManager.maxRetriesForType(t)) {
                        // There was an error.
                        if (!incoming) {
                            icon = "ic_error"
                            tint = StatusColor.RED
                        } else {
                            icon = null
                        }
                    } else if (incoming || byOne) {
                        icon = null
                    } else {
                        // These types treat status 0 as uploading, while outgoing speech messages
                        // below use status 6.
                        if (status == 0) {
                            icon = getUploadingIconName(fetchBackground)
                        } else if (status == 2) {
                            icon = getMessageStatusIcon(c!!.getItemCount(), fetchBackground)
                        } else {
                            icon = null
                        }
                    }
                } else if (t == 1) {
                    // Speech message.
                    if (incoming) {
                        // An incoming speech message shows the downloading icon only at status 6.
                        if (status != 6) {
                            icon = null
                        } else {
                            icon = "ic_message_downloading"
                        }
                    } else {
                        if (!received) {
                            icon = null
                        } else if (status == 1 || m.attempts >= HistoryManager.maxRetriesForType(t)) {
                            // There was an error.
                            icon = "ic_error"
                            tint = StatusColor.RED
                        } else if (byOne) {
                            icon = null
                        } else {
                            if (status == 6) {
                                icon = getUploadingIconName(fetchBackground)
                            } else if (status == 2) {
                                icon = getMessageStatusIcon(c!!.getItemCount(), fetchBackground)
                            } else {
                                icon = null
                            }
                        }
                    }
                } else {
                    icon = null
                }
            } else {
                icon = null
            }
        } else if (c is AdhocConversation) {
            // For an ad hoc conversation with no message, the row counts as outgoing only when the
            // current user sent the invitation.
            incoming = !Contact.namesEqual(c.invitedBy, myUser)
            icon = null
        } else {
            icon = null
        }
        // Example: an incoming text message with status 2 leaves icon null, so it gets
        // ic_message_incoming here.
        if (icon == null) {
            icon = if (incoming) "ic_message_incoming" else "ic_message_outgoing"
        }
        view.visibility = View.VISIBLE
        a_2.W(view, icon, tint, getAppDimensionPixels(Dimens.list_item_text))
    }

    /**
     * Shows a thumbnail only when there is a session, an image view, the config allows image
     * messages, the row is not hidden and the message has type 8; in every other case the parent
     * handles it. A canceled image shows a cancel icon and cannot be clicked. Any other status
     * loads the image keyed by formattedTime and opens it on click, with code 2 and the message as
     * tag.
     */
    override fun resetPicture(imageView: View, image: HistoryImageView?) {
        val session = kotlin.reflect.d0_2.h
        if (session != null && image != null && AppServices.config.getAllowImageMessage().value && !hidden && message != null && message!!.type == 8) { // Image message.
            if (message!!.status == 5) {
                // Canceled image message.
                image.reset()
                image.scaleType = ImageView.ScaleType.CENTER
                a_2.V(image, "ic_cancel")
                imageView!!.tag = null
                imageView.setOnClickListener(null)
                imageView.isClickable = false
                imageView.contentDescription = ""
            } else {
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // Loading is skipped when the large image is already loaded, so rebinding the same
                // row does not reload it.
                if (!image.isLargeLoaded(message!!.formattedTime, false)) {
                    image.updateImage(message!!.formattedTime, false)
                    session.imageLoader.loadImage(message, image, session.currentAccountSession, false)
                }
                imageView!!.tag = message
                imageView.setOnClickListener(TagClickListener(2))
                imageView.isClickable = true
                imageView.contentDescription = AppServices.languageManager.getString("menu_open_image")
            }
            // Both branches finish by leaving the view visible and not focusable.
            imageView.isFocusable = false
            imageView.visibility = View.VISIBLE
        } else {
            super.resetPicture(imageView, image)
        }
    }

    /**
     * The location button appears only for type 512 rows with a visible, named contact. It has
     * code 3 and the message as tag; every other case uses the parent's button.
     */
    override fun resetPinButton(button: ImageButtonEx) {
        if (type != 512 || contact == null || hidden || ImageUtils.isEmpty(contact!!.name)) {
            super.resetPinButton(button)
            return
        }
        button.setOnClickListener(TagClickListener(3))
        button.isFocusable = false
        button.isClickable = true
        button.tag = message
        a_2.V(button, "ic_user_list_location")
        button.visibility = View.VISIBLE
        button.contentDescription = AppServices.languageManager.getString("details_location")
    }

    /**
     * The profile button, with code 6 and the contact as tag, is enabled only for a visible
     * contact of type 0 or 1 that has a name, is not a default-channel group, and is not in
     * layoutMode 10. All five properties are set on every call, so a recycled view never keeps a
     * stale listener or tag.
     */
    override fun resetPlainView(view: View?) {
        if (view == null) {
            return
        }
        // Profile button.
        val c = contact
        var clickable = false
        var contentDescription: String? = ""
        var tag: Any? = null
        var listener: TagClickListener? = null
        if (c != null && !hidden) {
            val t = c.type
            if ((t == 0 || t == 1) && !ImageUtils.isEmpty(c.name) && !(c is app.contacts.Group2 && c.isDefaultChannel()) && layoutMode != 10) {
                listener = TagClickListener(6)
                clickable = true
                tag = c
                contentDescription = AppServices.languageManager.getString("details_profile")
            }
        }
        view.setOnClickListener(listener)
        view.tag = tag
        view.isFocusable = false
        view.isClickable = clickable
        view.contentDescription = contentDescription
    }

    /**
     * Acts only on LinearLayoutEx. The item registers for visibility events only when the
     * contact's capacity is positive; passing null otherwise clears a previous registration on a
     * reused view. The layout must contain a transcription_text view, or the non-null assertion
     * throws.
     */
    override fun decorateView(view: View) {
        if (view is LinearLayoutEx) {
            val c = contact
            val sv: VisibilityEvents? = if (c != null && c.getCapacity() > 0) this else null
            view.setVisibilityEvents(sv)
            val tv = view.findViewById<TextView>(ViewIds.transcription_text)!!
            val m = message
            val transcriptionDetails: HistoryTranscriptionState? = if (m != null && m.type == 1) {
                transcriptionResolver.invoke(
                    m.transcription,
                    m.authorName,
                )
            } else {
                null
            }
            // isError == false is false when the state is null, so both a missing state and an
            // error hide the transcription.
            val transcriptionText = if (transcriptionDetails?.isError == false) transcriptionDetails.message else null
            tv.text = transcriptionText
            tv.visibility = if (transcriptionText != null) View.VISIBLE else View.GONE
        }
    }

    override fun isPlainRow(): Boolean {
        return false
    }

    /**
     * The message's contact replaces the current contact. With no message, the existing contact is
     * kept. With no contact, every captured field is reset, so the getters return nothing.
     */
    override fun captureState() {
        val m = message
        if (m != null) {
            contact = m.getContact()
        }
        title = null
        val c = contact
        if (c == null) {
            name = null
            subtitle = null
            status = 0
            unreadCount = 0
            text = null
            bodyText = null
            textLinks = null
            type = 0
            time = 0L
            timeText = null
            ended = false
            return
        }

        name = c.name
        status = c.status
        // getUnreadCount reads the contact, so this must come after the contact is assigned.
        unreadCount = getUnreadCount()
        if (m != null) {
            val t = m.type
            type = t
            // Types 2 and 512 use text, and types 4096 and 8 use bodyText. textLinks is cleared so
            // getTextLinks splits the new text or bodyText again.
            text = if (t == 2 || t == 512) m.text else null
            bodyText = if (t == 4096 || t == 8) m.text else null
            textLinks = null
            time = m.time
            ended = m.isPlayed
            subtitle = nameFormatter.getContactDisplayNameFallback(c, m.title, true)
            timeText = ViewUtils.formatRelativeTime(time, Clock.now())
            // For priority 1 messages with a non-empty author, the author and the relative time
            // fill the format string's two slots, in that order.
            if (m.priority == 1) {
                val user = m.user
                if (user != null) {
                    val author = nameFormatter.getChannelUserDisplayName(user, true)
                    if (!ImageUtils.isEmpty(author)) {
                        timeText = String.format(AppServices.languageManager.getString("recents_channel_author_format"), author, timeText)
                    }
                }
            }
        } else {
            type = 0
            text = null
            bodyText = null
            textLinks = null
            // With no message, the row shows the contact's last-seen time and its safe display
            // name.
            time = c.getLastSeen()
            ended = false
            subtitle = nameFormatter.getSafeContactName(c)
            timeText = ViewUtils.formatRelativeTime(time, Clock.now())
        }
    }

    /**
     * Splits bodyText, or text when bodyText is null, and caches the spans until captureState
     * clears them. A null result is not cached, so the split runs again on the next call.
     */
    fun getTextLinks(): List<LinkSpan>? {
        if (textLinks == null) {
            textLinks = TextSegmenter.splitText(bodyText ?: text, true)
        }
        return textLinks
    }

    fun isSameContact(item: MessageListItem?): Boolean {
        // False when the item is null or this item has no contact; otherwise equalsContact
        // decides.
        return item != null && contact?.equalsContact(item.contact) == true
    }

    /**
     * Returns text only for type 2, or for type 512 once ended. Empty text becomes the default
     * call-alert string; otherwise the link spans are made clickable. Example: a type 512 row that
     * has not ended returns null here, and getMoreText supplies its text instead.
     */
    override fun getDetailText(): CharSequence? {
        val type = type
        if (type != 2 && (type != 512 || !ended)) {
            return null
        }
        if (ImageUtils.isEmpty(text)) {
            return AppServices.languageManager.getString("default_call_alert_text")
        }
        return ClickableTextHelper.clickifyRanges(text, getTextLinks())
    }

    override fun getInfoText(): CharSequence? = timeText

    /**
     * Type 8192 gets emergency history text and type 32768 gets shift-end text; every other type,
     * and any row without a message, gets no label. A missing author or fileUrl becomes an empty
     * string. The exit method is mapped by enum constant name only when attachmentInfo is an
     * EmergencyEndReason; otherwise it is null.
     */
    override fun getLabelText(): CharSequence? {
        if (message == null) {
            return null
        }
        val type = type
        if (type != 8192) {
            if (type != 32768) {
                return null
            }
            return formatHistoryMessage("history_shift_end", null, null, null, -1L, message!!.title, true)
        }
        var author = message!!.user?.name
        if (author == null) {
            author = ""
        }
        return getEmergencyHistoryText(
            getAccount().username,
            author, message!!.fileUrl ?: "",
            message!!.isReady, message!!.isIncoming,
            (message!!.attachmentInfo as? app.history3.EmergencyEndReason)?.let { app.emergency.ExitMethod.valueOf(it.name) })
    }

    override fun getMoreText(): CharSequence? {
        // An ongoing location share shows its text, or the default send-location string when the
        // text is empty.
        return if (type == 512 && !ended) {
            if (ImageUtils.isEmpty(text)) AppServices.languageManager.getString("send_location_default") else text
        } else {
            null
        }
    }

    override fun getUnreadCount(): Int {
        val c = contact ?: return 0
        // A disabled channel always counts as zero unread, whatever its badge says.
        return if (c is Channel && !c.enabled2) 0 else c.getBadge().count
    }

    override fun onVisible(view: View?) {
        // Reached only if decorateView registered this item for visibility events.
        listenerRef?.get()?.onContactSelected(message)
    }

    override fun getViewType(): Int = 2

    override fun getBodyText(): CharSequence? {
        return when (type) {
            // Empty bodyText returns the nullIfEmpty result at once. With a contact, the text is
            // built from the contact's name and initialized state. Without one, the links are made
            // clickable directly, and that value is what the when expression returns.
            4096, 8 -> {
                if (ImageUtils.isEmpty(bodyText)) return ImageUtils.nullIfEmpty(bodyText)

                val c = contact
                if (c != null) {
                    return HistoryTextBuilder.buildItem(c.name, c.isInitialized, bodyText, null, getTextLinks(), true, true, AppServices.languageManager, HistoryListItemFactory.presenter::produceNotificationText) as CharSequence?
                }
                ClickableTextHelper.clickifyRanges(bodyText, getTextLinks())
            }
            else -> {
                null
            }
        }
    }
}
