package app.notifications

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.account.RefCountedSource
import app.channel.AdhocConversation
import app.channel.Channel
import app.channel.ChatEntity
import app.channel.ChatUser
import app.clock.Clock
import app.contacts.Contact
import app.contacts.ChannelEntry
import app.contacts.ContactSummary
import app.core.SessionStateHolder
import app.history3.EmergencyEndReason
import app.imagecache.ColorPalette
import app.imagecache.ResourceNode
import app.imagecache.StatusColor
import app.jobs.NotificationEnvironment
import app.photo.ImageUtils
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.profile.MapFeatures
import app.resources.Dimens
import app.resources.Drawables
import app.resources.Layouts
import app.resources.ViewIds
import app.strings.StringHelper
import app.ui.AppServices
import app.ui.DrawableIds
import app.ui.ResourceIds
import com.seldezo.ui.AvatarImageManager
import com.seldezo.ui.Callback
import com.seldezo.ui.ContactRowBinder
import com.seldezo.ui.RecentsTimer
import com.seldezo.ui.RecentsTimerListener
import com.seldezo.ui.UiHelpers
import java.lang.ref.WeakReference
import java.text.NumberFormat
import notifications.ServiceNotification
import app.ui.ContactNameFormatter

/**
 * Generates custom notifications.
 */

class ContactNotification(environment: NotificationEnvironment, id: Int, channelId: String) : ServiceNotification(environment, id, channelId),
    Callback, RecentsTimerListener, ImageListener {

    val cache = HashMap<Any?, Any?>()

    /**
     * Used in two places: getAvatarScale reads its image size, and onBuildStart asks it for the
     * avatar when contactList equals MapFeatures.ENABLED. While it is null, the scale stays 0 and
     * that branch sets no avatar.
     */
    var avatarRenderer: AvatarRenderer? = null
    /**
     * Created in onBuildStart the first time a contact is found, and kept across builds after
     * that. Its listener is a weak reference to this object, so its ticks reach onRecentsTimerTick
     * without the timer keeping the notification reachable. A build that finds no contact stops it
     * and sets it back to null.
     */
    internal var avatarLoader: RecentsTimer? = null
    /**
     * The session entry chosen by onBuildStart, which clears it at the start of the contact step.
     * When it stays null, onBuild builds no expanded view and drops the avatar.
     */
    var contact: ChannelEntry? = null
    /**
     * Holds the node that setAvatar stores, which is the next of the node passed in. onBuild draws
     * its image only when the image's drawable is a BitmapDrawable.
     */
    var avatarImage: ResourceNode? = null
    /**
     * Set from the host settings' display name for the contact. onBuild writes an empty string
     * when it is null, so the expanded layout never keeps an old name.
     */
    var contactName: String? = null
    /**
     * The line under the contact name. It comes from the live transmission when there is one, and
     * otherwise from the recent entry or the contact's own status. When it is null, the
     * contactText view is hidden.
     */
    var contactText: String? = null
    /**
     * onBuildStart clears these three flags and then sets at most one path: recording (with
     * connecting) for an outgoing message to the contact, or playing for an incoming one. onBuild
     * reads them to pick the push-to-talk button.
     */
    var playing = false
    var recording = false
    var connecting = false

    /**
     * Copied from host.shouldNotify(contact). It chooses between the normal and the disabled
     * button backgrounds, and it is also passed to the button's setEnabled.
     */
    var enabled3 = false
    /**
     * statusLabel and contactColor are the target and delegate of the entry from
     * ContactRowBinder.getStatusIcon. onBuild passes both, with the notification status size, to
     * build the profileStatus bitmap.
     */
    var statusLabel: String? = null
    var contactColor: StatusColor? = null
    /**
     * 0 means no icon, so onBuild hides contactIcon. Any other value is a drawable resource id
     * shown beside the contact text.
     */
    var iconRes = 0
    /**
     * Filled from host.username, or host.statusText when that is null. It is used as the builder's
     * content title and as the notificationTitle text in both layouts.
     */
    var title: String? = null
    /**
     * description is the status sentence and detail is the pending-count sentence.
     * applyStatusViews shows detail when it is set and falls back to description. For example,
     * with detail "3 messages" and description "Online", the layout shows "3 messages".
     */
    var description: String? = null
    var detail: String? = null
    /**
     * Comes from host.shouldShowSignInNotification(). When it is true, the tappable status button
     * with its image and arrow is shown. When it is false, those views are hidden and showWheels
     * decides whether the wheels stay visible.
     */
    var showProgress = false
    var showWheels = false
    /**
     * The name and colour that onBuildStart picks for the user's own status. They are drawn at the
     * progress size into statusImage, but only when showProgress is true.
     */
    var statusIconName: String? = null
    var statusIconColor: StatusColor? = null

    /**
     * onBuild reads the fields that onBuildStart filled. The collapsed view is built on every
     * call. The expanded view, the avatar and the push-to-talk controls are added only when a
     * contact was chosen.
     */
    override fun onBuild(builder: NotificationCompat.Builder, images: MutableList<Any?>) {
        super.onBuild(builder, images)

        val host = host
        // The layout is inflated for the app's own package name. It receives the same status
        // header as the expanded layout through applyStatusViews.
        val r = RemoteViews(host.context.packageName, Layouts.notification_view)
        applyStatusViews(r)
        builder.setCustomContentView(r)

        // Stays null when there is no contact, so setCustomBigContentView at the end is given
        // null.
        var expandR: RemoteViews? = null
        val contact = contact
        if (contact == null) {
            avatarImage?.parent
            avatarImage = null
        } else {
            expandR = RemoteViews(host.context.packageName, Layouts.notification_view_expanded)
            applyStatusViews(expandR)

            val avatarImage = this.avatarImage
            if (avatarImage != null) {
                // The bitmap is taken only from a BitmapDrawable. Any other drawable, or a missing
                // image, leaves profilePicture with its layout default and adds nothing to images.
                var b: Bitmap? = null

                val image = avatarImage.image

                if (image != null) {
                    val drawable = image.get()
                    if (drawable is BitmapDrawable) {
                        b = drawable.bitmap
                    }
                }

                if (b != null) {
                    expandR.setImageViewBitmap(ViewIds.profilePicture, b)
                    // The list handed in by the caller collects the image nodes that this build
                    // uses. The node's next is added only when its bitmap was actually set.
                    images.add(avatarImage.next)
                }
            }

            // The contactStatus view is hidden in every expanded build; the status appears as the
            // profileStatus bitmap instead.
            expandR.setViewVisibility(ViewIds.contactStatus, View.GONE)

            // The call may return null. In that case profileStatus keeps whatever its layout
            // supplies.
            val b = com.google.android.material.sidesheet.a_2.k(statusLabel, contactColor, UiHelpers.getAppDimensionPixels(Dimens.notification_status_size))
            if (b != null) {
                expandR.setImageViewBitmap(ViewIds.profileStatus, b)
            }

            expandR.setTextViewText(ViewIds.contactName, contactName ?: "")

            val iconRes = iconRes
            if (iconRes != 0) {
                expandR.setImageViewResource(ViewIds.contactIcon, iconRes)
            } else {
                expandR.setViewVisibility(ViewIds.contactIcon, View.GONE)
            }

            val contactText = contactText
            if (contactText != null) {
                expandR.setTextViewText(ViewIds.contactText, contactText)
            } else {
                expandR.setViewVisibility(ViewIds.contactText, View.GONE)
            }

            // The background is chosen by precedence. Recording while connecting hides the button.
            // Recording alone gives the pressed-recording look. Playing, and then idle, each have
            // an enabled and a disabled variant chosen by enabled3. For example, with playing true
            // and enabled3 false, the result is notification_ptt_button_playing_disabled.
            var pttBackground = 0
            var hidePTT = false
            if (recording) {
                if (connecting) {
                    hidePTT = true
                } else {
                    pttBackground = Drawables.notification_ptt_button_recording_pressed
                }
            } else if (playing) {
                if (enabled3) {
                    pttBackground = Drawables.notification_ptt_button_playing
                } else {
                    pttBackground = Drawables.notification_ptt_button_playing_disabled
                }
            } else {
                if (enabled3) {
                    pttBackground = Drawables.notification_ptt_button_idle
                } else {
                    pttBackground = Drawables.notification_ptt_button_idle_disabled
                }
            }

            val ownerContactHolder = this.contact?.ownerContact

            // There are three exclusive layouts. A primary owner contact hides the whole pttFrame.
            // hidePTT hides only the button, which leaves the connecting indicator visible.
            // Otherwise the indicator is hidden and the button gets its background, its enabled
            // state and a click intent built for this contact.
            if (ownerContactHolder?.isPrimary == true) {
                expandR.setViewVisibility(ViewIds.pttFrame, View.GONE)
            } else if (hidePTT) {
                expandR.setViewVisibility(ViewIds.pttButton, View.GONE)
            } else {
                expandR.setViewVisibility(ViewIds.pttConnecting, View.GONE)
                expandR.setInt(ViewIds.pttButton, "setBackgroundResource", pttBackground)
                expandR.setBoolean(ViewIds.pttButton, "setEnabled", enabled3)
                expandR.setOnClickPendingIntent(ViewIds.pttButton, host.getContentIntent(this.contact))
            }

            // The microphone image and the talk-screen button are set in every contact case, even
            // when the push-to-talk frame is hidden.
            expandR.setImageViewResource(ViewIds.pttImage, Drawables.ic_microphone_notif)
            expandR.setOnClickPendingIntent(
                ViewIds.openTalkScreenButton,
                host.getTalkScreenIntent(this.contact)
            )
        }
        // Title and text are also set on the builder, next to the custom views, so both carry the
        // same strings.
        builder.setCustomBigContentView(expandR)
        builder.setContentTitle(title)
        builder.setContentText(description)

    }

    override fun onDone() {
        // The same update request is also made by the two listener callbacks below, so each of
        // these events leads to a new build.
        notificationBuilder.update()
    }

    /** An avatar from the renderer has loaded, so the notification is built again and shows it. */
    override fun onImageReady(image: ResourceNode, contact: Contact) {
        notificationBuilder.update()
    }

    /** The last-seen time shown for the contact has moved on, so the notification is built again. */
    override fun onRecentsTimerTick() {
        notificationBuilder.update()
    }

    /**
     * The result is the renderer's image size times the status size divided by the profile size.
     * For example, 96 × 12 ÷ 48 gives 24.0. The result is 0 when there is no renderer or when
     * either size is below one pixel, which also avoids dividing by zero.
     */
    fun getAvatarScale(): Float {
        val renderer = avatarRenderer
        var scale = 0.0f

        if (renderer != null) {
            val profileSize = UiHelpers.getAppDimensionPixels(Dimens.notification_profile_size)
            val statusSize = UiHelpers.getDimensionSafe(host.context, Dimens.notification_status_size)
            if (!(profileSize < 1.0f) && !(statusSize < 1.0f)) {
                scale = ((renderer.getImageSize() * statusSize) / profileSize)
            }
        }

        return scale
    }

    /**
     * The node's next is kept, not the node itself. Passing null clears the avatar.
     */
    fun setAvatar(avatar: ResourceNode?) {
        avatarImage?.parent
        avatarImage = avatar?.next
    }

    /**
     * Both layouts share this header, so the collapsed and expanded views agree on the title, the
     * description and the status controls. It reads only fields that onBuildStart fills.
     */
    fun applyStatusViews(r: RemoteViews) {
        if (showProgress) {
            r.setViewVisibility(ViewIds.statusWheels, View.GONE)
            // Tapping the status button sends host.toggleStatusIntent.
            r.setOnClickPendingIntent(ViewIds.statusButton, host.toggleStatusIntent)

            // Drawn at the progress size, unlike the profile status bitmap, which uses the status
            // size. The result is passed as it is, even when it is null.
            val b = com.google.android.material.sidesheet.a_2.k(statusIconName, statusIconColor, UiHelpers.getAppDimensionPixels(Dimens.notification_progress_size))
            r.setImageViewBitmap(ViewIds.statusImage, b)

            r.setImageViewResource(
                ViewIds.statusArrow,
                Drawables.ic_contact_status_notif
            )
        } else {
            // INVISIBLE keeps the button's space in the layout, while the arrow and image are
            // removed with GONE.
            r.setViewVisibility(ViewIds.statusButton, View.INVISIBLE)
            r.setViewVisibility(ViewIds.statusArrow, View.GONE)
            r.setViewVisibility(ViewIds.statusImage, View.GONE)
            if (!showWheels) {
                r.setViewVisibility(ViewIds.statusWheels, View.GONE)
            }
        }
        r.setTextViewText(ViewIds.notificationTitle, title ?: "")
        r.setTextViewText(ViewIds.notificationDescription, detail ?: description)
    }

    /**
     * onBuildStart works in three steps. It first resets the header fields and derives the small
     * icon, colour, description and detail from the host state. It then clears the contact fields
     * and, when enabled, picks a contact and fills its name, avatar, text and push-to-talk flags.
     * Finally, it stops the last-seen timer if no contact was picked.
     */
    override fun onBuildStart() {
        val host = host
        val languageManager = host.languageManager
        val status = host.status

        // Cleared first, so that a value from the previous build never survives a branch that does
        // not set it.
        this.title = null
        description = null
        detail = null
        statusIconName = null
        statusIconColor = null
        showWheels = false

        // The light colour stays at offline unless the busy, solo or online case overrides it. The
        // signing-in and signing-out cases and the offline case all keep it.
        var resLightColor = ResourceIds.status_offline_light
        val smallIcon: Int

        // isSignedIn is tested before isConnected. Each of the three branches assigns smallIcon
        // exactly once, as a val must be.
        when {
            host.isSignedIn -> {
                showWheels = true
                smallIcon = DrawableIds.wheels
                description = languageManager?.getString("signing_in")
            }
            host.isConnected -> {
                showWheels = true
                smallIcon = DrawableIds.wheels
                description = languageManager?.getString("signing_out")
            }
            else -> {
                // detail takes the first positive count in this order: messageCount (skipped while
                // in the talk screen), unreadCount, pendingMessageCount, notificationCount. For
                // example, in the talk screen with 3 messages and 2 unread, it becomes
                // x_contact_requests with %count% replaced by "2". Without a languageManager,
                // detail stays null.
                var count = host.messageCount
                if (!host.isInTalkScreen && count > 0) {
                    detail = if (languageManager != null) {
                        StringHelper.replace(
                            languageManager.getString("x_messages_pending"),
                            "%count%",
                            NumberFormat.getInstance().format(count.toLong())
                        )
                    } else {
                        null
                    }
                } else {
                    count = host.unreadCount
                    if (count > 0) {
                        detail = if (languageManager != null) {
                            StringHelper.replace(
                                languageManager.getString("x_contact_requests"),
                                "%count%",
                                NumberFormat.getInstance().format(count.toLong())
                            )
                        } else {
                            null
                        }
                    } else {
                        count = host.pendingMessageCount
                        if (count > 0) {
                            detail = if (languageManager != null) {
                                StringHelper.replace(
                                    languageManager.getString("x_channel_invites"),
                                    "%count%",
                                    NumberFormat.getInstance().format(count.toLong())
                                )
                            } else {
                                null
                            }
                        } else {
                            count = host.notificationCount
                            if (count > 0) {
                                detail = if (languageManager != null) {
                                    StringHelper.replace(
                                        languageManager.getString("x_address_book_contacts"),
                                        "%count%",
                                        NumberFormat.getInstance().format(count.toLong())
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                    }
                }

                // Codes 3 and 4 are treated as busy, and 2 and 5 as online, or as solo when
                // host.isConnecting is true. Every other code is treated as offline. Each case
                // except offline uses a flag icon variant when detail is set.
                when (status) {
                    3, 4 -> {
                        smallIcon = if (detail != null) {
                            DrawableIds.ic_busy_flag
                        } else {
                            DrawableIds.ic_busy
                        }

                        statusIconName = "ic_status_user_busy"
                        statusIconColor = io.valnetra.d_2.mapColorVariant(StatusColor.ORANGE, ColorPalette.LIGHT)
                        resLightColor = ResourceIds.status_busy_light
                    }
                    2, 5 -> {
                        if (host.isConnecting) {
                            smallIcon = if (detail != null) {
                                DrawableIds.ic_solo_flag
                            } else {
                                DrawableIds.ic_solo
                            }
                            statusIconName = "ic_status_user_solo"
                            statusIconColor = io.valnetra.d_2.mapColorVariant(StatusColor.TEAL, ColorPalette.LIGHT)
                            resLightColor = ResourceIds.status_solo_light
                        } else {
                            smallIcon = if (detail != null) {
                                DrawableIds.ic_online_flag
                            } else {
                                DrawableIds.ic_online
                            }

                            statusIconName = "ic_status_user_online"
                            statusIconColor = io.valnetra.d_2.mapColorVariant(StatusColor.GREEN, ColorPalette.LIGHT)
                            resLightColor = ResourceIds.status_available_light
                        }
                    }
                    else -> {
                        smallIcon = DrawableIds.ic_offline
                        statusIconName = "ic_status_user_offline"
                        statusIconColor = io.valnetra.d_2.mapColorVariant(StatusColor.GREY, ColorPalette.LIGHT)
                    }
                }

                if (languageManager != null) {
                    // The solo text is used only for status 2. Status 5 gets the solo icon while
                    // connecting, but its description still comes from getStatusText(5).
                    description = if ((status == 2) && host.isConnecting) {
                        languageManager.getString("details_solo")
                    } else {
                        languageManager.getStatusText(status)
                    }
                }
            }
        }

        // This is computed for every branch, including signing in and signing out, after
        // description and detail are settled.
        showProgress = host.shouldShowSignInNotification()
        title = host.username
        if (title == null) {
            title = host.statusText
        }

        // getColor turns the resource id into a colour value. That value is what the builder
        // stores, not the id.
        val color = host.context
            .resources
            .getColor(resLightColor)

        notificationBuilder.importance = color
        notificationBuilder.smallIcon = smallIcon

        // These fields are reset, while contactColor, iconRes and contactText are only overwritten
        // when a contact is found. onBuild ignores them when contact is null.
        playing = false
        recording = false
        connecting = false
        contactName = null

        statusLabel = null
        enabled3 = false
        this.contact = null

        if (enabled) {
            val messageManager = host.messageManager
            val outgoing = messageManager?.outgoingMessage()
            val incoming = messageManager?.getCurrentSessionOrNull()
            val outgoingOwner = outgoing?.getContact()
            // An outgoing message to a ChatEntity takes precedence and is wrapped in a
            // SessionStateHolder with two null parts. Otherwise the host's active contact is used.
            val session: ChannelEntry? = if (outgoingOwner is ChatEntity) {
                SessionStateHolder(outgoingOwner, null, null)
            } else {
                host.activeContact
            }
            val contact = session?.contact
            // An entry with no contact counts the same as no entry: this.contact stays null and
            // the timer is stopped at the end.
            if (contact != null) {
                this.contact = session

                // Without loaded profile pictures, a circular bitmap is built at the notification
                // profile size. It is wrapped with the source's name and sequence, and setAvatar
                // then takes its own reference.
                if (host.contactList != MapFeatures.ENABLED) {
                    val imageSource = AvatarImageManager.createContactAvatar(contact, true)

                    val imageToCircularBitmap = AvatarImageManager.imageToCircularBitmap(
                        imageSource,
                        UiHelpers.getAppDimensionPixels(Dimens.notification_profile_size),
                        true,
                        getAvatarScale(),
                        0.0f
                    )

                    setAvatar(
                        RefCountedSource(
                            io.michaelrocks.libphonenumber.android.metadata.source.a_2(imageToCircularBitmap),
                            imageSource.name,
                            imageSource.sequence
                        )
                    )
                    // The circular copy is drawn, so the reference that createContactAvatar hands
                    // over is released.
                    imageSource.releaseRef()
                } else {
                    // The renderer builds the avatar with the scale from getAvatarScale. When the
                    // renderer is null, img is null and setAvatar clears the avatar.
                    val img = avatarRenderer?.createAvatar(contact, true, true, getAvatarScale(), 0.0f)
                    setAvatar(img)
                    // setAvatar keeps its own reference
                    img?.parent
                }
                contactName = host.settings.getDisplayName(contact)

                enabled3 = host.shouldNotify(contact)

                val entry = ContactRowBinder.getStatusIcon(
                    contact,
                    contact.status,
                    ColorPalette.LIGHT,
                    host.signInManager
                )

                // Both casts are unchecked against the entry's actual types. A value of another
                // type throws ClassCastException here.
                statusLabel = entry.target as String?
                contactColor = entry.delegate as StatusColor?

                val recent = host.recents?.findByContact(contact)
                val currentManager = host.messageManager
                val currentOutgoing = currentManager?.outgoingMessage()
                val currentIncoming = currentManager?.getCurrentSessionOrNull()
                val languageManager = host.languageManager
                var typeImage: Int
                var text: String?

                if (currentOutgoing != null) {
                    val owner = currentOutgoing.getContact()
                    if (owner != null && owner.equalsContact(contact)) {
                        typeImage = Drawables.ic_message_outgoing_notif
                        text = if (currentOutgoing.isConnecting()) {
                            languageManager?.getString("status_channel_connecting")
                        } else {
                            languageManager?.getString("msg_status_sending")
                        }
                    } else {
                        typeImage = 0
                        text = null
                    }
                } else {
                    val owner = currentIncoming?.getOwner()
                    if (owner != null && owner.equalsContact(contact)) {
                        typeImage = Drawables.ic_message_incoming_notif
                        text = languageManager?.getString("history_receiving")
                    } else {
                        typeImage = 0
                        text = null
                    }
                }

                // The live result is used only when both the icon and the text are present. For
                // example, with a null languageManager, text is null and the recent entry or the
                // contact status is used instead. typeImage and text enter that path still holding
                // the live values.
                if (typeImage != 0 && !ImageUtils.isEmpty(text)) {
                    this.iconRes = typeImage
                    contactText = text
                } else {
                    if (recent != null) {
                        val local = recent.isLocal
                        val type = recent.type
                        val incomingMessage = recent.isReceived
                        val messageStatus = recent.status

                        // Delivery state icon
                        if (local || recent.priority != 0 || !Contact.namesEqual(recent.note, host.username)) {
                            if (type == 1) {
                                if (incomingMessage && messageStatus != 5) {
                                    if (!local) {
                                        if (messageStatus != 1 && recent.attempts != Int.MAX_VALUE) {
                                            if (messageStatus == 2) {
                                                typeImage = Drawables.ic_message_sent_notif
                                            } else if (messageStatus == 6) {
                                                typeImage = Drawables.ic_message_uploading_notif
                                            }
                                        } else {
                                            typeImage = Drawables.ic_error_notif
                                        }
                                    } else if (messageStatus == 6) {
                                        typeImage = Drawables.ic_message_downloading_notif
                                    }
                                }
                            } else if (type == 8) {
                                if (incomingMessage && messageStatus != 5) {
                                    val retries = recent.retries
                                    if (messageStatus != 1 && recent.attempts != Int.MAX_VALUE) {
                                        if (local) {
                                            if (retries != 1) {
                                                typeImage = Drawables.ic_message_downloading_notif
                                            }
                                        } else if (retries != 1) {
                                            typeImage = Drawables.ic_message_uploading_notif
                                        } else if (messageStatus == 2) {
                                            typeImage = Drawables.ic_message_sent_notif
                                        } else if (messageStatus != 3 && messageStatus != 4) {
                                            typeImage = Drawables.ic_message_uploaded_notif
                                        }
                                    } else if (!local || retries != 1) {
                                        typeImage = Drawables.ic_error_notif
                                    }
                                }
                            } else if (type == 2 || type == 512 || type == 4096) {
                                if (incomingMessage && messageStatus != 5) {
                                    if (messageStatus != 1 && recent.attempts != Int.MAX_VALUE) {
                                        if (!local) {
                                            if (messageStatus == 0) {
                                                typeImage = Drawables.ic_message_uploading_notif
                                            } else if (messageStatus == 2) {
                                                typeImage = Drawables.ic_message_sent_notif
                                            }
                                        }
                                    } else if (!local) {
                                        typeImage = Drawables.ic_error_notif
                                    }
                                }
                            }
                        }
                        // If no icon was chosen, the default depends on local: local entries get
                        // the incoming icon and all others get the outgoing icon.
                        if (typeImage == 0) {
                            typeImage = if (local) {
                                Drawables.ic_message_incoming_notif
                            } else {
                                Drawables.ic_message_outgoing_notif
                            }
                        }

                        // Types 2 and 512 fall back to default strings when their text is empty,
                        // and type 4096 shows its text as it is. Type 8192 builds an emergency
                        // sentence. Every other type shows the entry's time relative to
                        // Clock.now().
                        text = when (type) {
                            2 -> {
                                val messageText = recent.text
                                if (ImageUtils.isEmpty(messageText)) {
                                    languageManager?.getString("default_call_alert_text")
                                } else {
                                    messageText
                                }
                            }
                            512 -> {
                                val messageText = recent.text
                                if (ImageUtils.isEmpty(messageText)) {
                                    languageManager?.getString("send_location_default")
                                } else {
                                    messageText
                                }
                            }
                            4096 -> recent.text
                            8192 -> if (recent.isLocal) {
                                // The key is chosen in this order: started when the entry is
                                // ready, then disconnected when the end reason is DISCONNECT, else
                                // ended. Only the local keys take a %user% value.
                                val `object` = if (recent.isReady) {
                                    "notification_emergency_initiated"
                                } else if (recent.attachmentInfo == EmergencyEndReason.DISCONNECT) {
                                    "notification_emergency_user_disconnected"
                                } else {
                                    "notification_emergency_ended"
                                }
                                val recentUser = recent.user
                                // The provider's value is cast to ContactNameFormatter. A missing
                                // user or a null name becomes an empty string, so %user% is always
                                // replaced.
                                var alternativeText = if (recentUser != null) {
                                    (AppServices.displayNamesProvider.get() as ContactNameFormatter)
                                        .getChannelUserDisplayName(recentUser)
                                } else {
                                    null
                                }
                                if (alternativeText == null) {
                                    alternativeText = ""
                                }

                                languageManager?.getString(`object`)
                                    ?.replace("%user%", alternativeText, false)
                            } else {
                                val `object` = if (recent.isReady) {
                                    "notification_emergency_initiated_by_you"
                                } else if (recent.attachmentInfo == EmergencyEndReason.DISCONNECT) {
                                    "notification_emergency_you_disconnected"
                                } else {
                                    "notification_emergency_ended_by_you"
                                }

                                languageManager?.getString(`object`)
                            }
                            else -> {
                                UiHelpers.formatRelativeTime(recent.time, Clock.now())
                            }
                        }
                    } else {
                        // With no recent entry, users show their status text and channels show one
                        // of the cases below. Other contact kinds keep the text and icon left from
                        // the live step.
                        val isUser = contact is ChatUser
                        if (isUser || contact is Channel) {
                            val status = (contact as ChatEntity).status
                            if (isUser) {
                                text = ContactRowBinder.getStatusText(contact, false, false, status, 1)
                            } else {
                                val channel = contact as Channel
                                // Ad hoc conversations show when the invitation was made. They use
                                // the incoming icon when someone else invited and the outgoing
                                // icon when the user did.
                                if (channel is AdhocConversation) {
                                    typeImage =
                                        if (!Contact.namesEqual(channel.invitedBy, host.username)) {
                                            Drawables.ic_message_incoming_notif
                                        } else {
                                            Drawables.ic_message_outgoing_notif
                                        }
                                    text = UiHelpers.formatRelativeTime(channel.invitedOn, Clock.now())
                                } else if (status == 2) {
                                    // The text starts as the online count. For types 3 and 4 with
                                    // a positive capacity, it is combined with "/" and the
                                    // formatted total.
                                    text = NumberFormat.getInstance().format(channel.onlineCount.toLong())
                                    val type = channel.type
                                    if ((type == 3 || type == 4) && channel.getCapacity() > 0) {
                                        text = androidx.compose.material.TextJoins.join(
                                            text,
                                            "/",
                                            NumberFormat.getInstance().format(channel.getCapacity().toLong())
                                        )
                                    }
                                } else if (channel.listed) {
                                    text = languageManager?.getString("status_invalid_password")
                                } else if (channel.level != 0) {
                                    text = languageManager?.getString("status_verified_phone_required")
                                } else {
                                    text = languageManager?.getContactStatusText(
                                        channel.type,
                                        status,
                                        true,
                                        true,
                                        true,
                                        false,
                                        false,
                                        false
                                    ) ?: languageManager?.getStatusText(status)
                                }
                            }
                        }
                    }

                    // Both values are stored even when they are 0 or null, which makes onBuild
                    // hide the matching views.
                    this.iconRes = typeImage
                    contactText = text
                }

                // An outgoing message to another contact leaves both flags false, and incoming is
                // not consulted. Only a matching outgoing message sets connecting, copied from
                // isConnecting().
                if (outgoing != null) {
                    val owner = outgoing.getContact()
                    if (owner != null && owner.equalsContact(contact)) {
                        recording = true
                        connecting = outgoing.isConnecting()
                    }
                } else if (incoming != null) {
                    val owner = incoming.getOwner()
                    if (owner != null && owner.equalsContact(contact)) {
                        playing = true
                    }
                }

                // This is the same lookup as recent above, used here as the summary that the timer
                // tracks.
                val cs: ContactSummary? = host.recents?.findByContact(contact)
                if (avatarLoader == null) {
                    val loader = RecentsTimer()
                    // The listener is set under the timer's own lock before the timer is stored,
                    // so the timer never sees a partly set listener.
                    synchronized(loader.lock) {
                        loader.listener = WeakReference(this)
                    }
                    avatarLoader = loader
                }
                // Falls back to the contact itself when it has no recent entry: the loader reads its
                // last-seen time.
                avatarLoader?.update(cs ?: object : ContactSummary {
                    override fun getContact() = contact
                    override fun isMuted() = contact.isMuted
                    override fun getLastSeen() = contact.getLastSeen()
                    override fun toJson() = contact.toJson()
                })
            }
        }

        // A build without a contact stops the timer so its ticks end. The next build that finds a
        // contact creates a new one.
        if (this.contact == null) {
            avatarLoader?.stop()
            avatarLoader = null
        }
    }
}
