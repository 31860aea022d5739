/*
 * Builds and binds one row of the conversation history list for a single history entry. createView
 * reuses or inflates the row layout, then branches on the entry's concrete type (audio, image,
 * alert text, location, text, moderation events, emergency, shift end, call) to choose a name,
 * status icon, description, time string and body text, and writes all of them to the views in one
 * pass at the end. The *ChangeText helpers turn event flags into localized strings through
 * formatHistoryText. updateClickListener, bindTextInfo, applySelectionMode and bindView then wire
 * the avatar tap, the body text and its button, the playback seek bar, the check box and the
 * highlight background. State these calls share lives in fields such as selection,
 * overrideContact, pendingItems, checked and highlightState, and createView resets several of them
 * before binding.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import calls.CallCapableContact
import app.calls2.CallStatus
import channels.Channel
import com.seldezo.transcriptions.Transcription
import app.account.NameComparator
import contacts.Contact
import app.contacts.ContactDetails
import app.ui.AppServices
import app.ui.ContactNameFormatter
import core.UiManager
import app.history5.AlertMessage
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.CallHistoryItem
import app.history5.ContactHistoryItem
import app.history5.HistoryItem
import app.history5.HistoryItem2
import entries.HistoryManager2
import app.history5.LocalMessage
import app.history5.LocationHistoryItem
import app.history5.MarkerHistoryItem
import app.history5.MediaHistoryItem
import app.history5.MultiTextHistoryItem
import app.history5.NoticeMessage
import app.history5.OutgoingStatusMessage
import entries.ShiftEndHistoryItem
import app.history5.SubjectHistoryItem
import app.history5.TextMessage
import app.history5.TimedHistoryItem
import app.history5.VoiceHistoryItem
import app.history4.ContactItemFactory
import app.history4.HistoryItemDependencies
import app.history4.HistoryListItemTextInfo
import app.history4.HistoryListener
import app.history4.ItemMode
import history.SelectableHistoryItem
import app.history4.SelectionMode
import app.history4.HistoryTextBuilder
import app.history4.HistoryListItemFactory
import app.history4.TranslationLookup
import app.history3.MessageStore
import app.history3.TranscriptionResolver
import icons.SideShadowDrawable
import app.imagecache.StatusColor
import cloudbridge.DeviceNames
import app.links.TextSegmenter
import profiles.ContactLookup
import receipts.ReceiptIcons
import app.photo.ImageUtils
import translation.TranslationResult
import app.clock.Clock
import app.clock.Comparator2
import utils.ThemeUtils
import java.text.NumberFormat

/**
 * Контейнер для информации об элементе списка истории: текст, изображение, иконки и т.п.
 */
class HistoryListItem(
    session: HistoryItemDependencies,
    @JvmField val translationLookup: TranscriptionResolver,
    @JvmField val textProducer: TranslationLookup,
    accountSupplier: AccountSupplier,
    nameFormatter: ContactNameFormatter,
) : BaseAccountFragment(session.getFirebaseConfig(), accountSupplier, nameFormatter, session.getSignInManager()),
    SelectableHistoryItem {

    /**
     * Background state that bindView reads and getAccessory hands out. applySelectionMode sets
     * active when the entry has a playback mode, and bindView sets pressed once the highlight
     * flash has started, so later binds paint the solid highlight instead of flashing again.
     */
    @JvmField
    val highlightState = ListItemBackgroundState().apply {
        // Both flags start false, so a new row falls through to bindView's last branch and gets a
        // transparent background until something sets them.
        active = false
        highlighted = false
    }

    /**
     * Read once from the session at construction and never reassigned. It may be null, but
     * createView dereferences it with p!!, so binding a view requires an entry.
     */
    @JvmField
    val message: BaseEntry? = session.getHistoryItem()

    /** The row's history entry, under the name that the playback buttons read it by. */
    val historyItem: BaseEntry? get() = message
    /** The item's listener and entry, under the names that the context menu's task reads (see androidx.work.impl.a_2). */
    val historyListener: HistoryListener get() = selection!!
    /**
     * Throws a NullPointerException when message is null, whereas historyItem passes the null
     * through to its reader.
     */
    val entry: BaseEntry get() = message!!

    /**
     * The conversation's contact. getContact returns overrideContact in its place whenever
     * updateClickListener has found one.
     */
    @JvmField
    val contact: Contact? = session.getCallSession()

    @JvmField
    val nameResolver: ContactItemFactory = session.getDisplayNameSupplier()

    /**
     * Computed once at construction from the entry and the session contact, and passed to
     * bindContactIcon as the tile key. A later overrideContact does not change it.
     */
    @JvmField
    val messageId: String = nameResolver.resolveTile(message, contact).getKey()

    @JvmField
    val session: HistoryItemDependencies = session

    /**
     * The flash animation started by bindView. Every other branch of bindView cancels it and drops
     * the reference, so an old animation cannot keep repainting a view that now shows a different
     * state.
     */
    @JvmField
    var highlightAnimator: ValueAnimator? = null

    /**
     * Kept on the item rather than only in the view, so the setChecked call at the end of
     * createView can restore the check box when a recycled view is bound to this entry.
     */
    @JvmField
    var checked = false

    /**
     * Set through setSelection. While it is null, selection mode is off, applySelectionMode does
     * nothing, no context menu is offered, and the unread marker in createView depends only on an
     * unplayed transcript.
     */
    @JvmField
    var selection: HistoryListener? = null

    /**
     * Reset to null at the start of every updateClickListener call and filled only when a name
     * resolves through the contacts source. getContact prefers it, and shouldLoadProfile checks
     * its isEnabled.
     */
    @JvmField
    var overrideContact: ContactDetails? = null

    /**
     * Link segments of the text last bound into this row. createView clears it, then the
     * alert-text branch or bindTextInfo fills it from whichever text ends up shown.
     */
    @JvmField
    var pendingItems: List<*>? = null

    override fun getContact(): Contact? = overrideContact ?: contact

    override fun findTileImage(view: View?): ProfileImageView? {
        return view?.findViewById(R.id.thumbnail) // Тайл пользователя в элементе, отобажающем историю
    }

    /**
     * Reports the session's history-enabled flag unchanged.
     */
    override fun isTileMode(): Boolean {
        return session.isHistoryEnabled()
    }

    /**
     * True when the caller asks for the plain tile only, or when updateClickListener found an
     * enabled override contact. With no override, or a disabled one, the answer is false.
     */
    override fun shouldLoadProfile(usePlainTileOnly: Boolean): Boolean {
        if (usePlainTileOnly || overrideContact?.isEnabled == true) {
            return true
        }
        return false
    }

    /**
     * Falls back to -1 when the row has no entry.
     */
    override val startTime: Long
        get() = message?.getTimestamp() ?: -1L

    /**
     * Compares entry ids through equalsIgnoreCaseSafe, so ids that differ only in letter case
     * count as one row. Any other item type, or a missing entry on either side, gives false.
     */
    override fun matches(item: BaseAccountFragment): Boolean {
        return if (item is HistoryListItem && message != null && item.message != null)
            BaseEntry.equalsIgnoreCaseSafe(item.message.id, message.id)
        else false
    }

    /** Whether [item] is a row of the same message as this one; null is no row. */
    fun isSameItem(item: HistoryListItem?): Boolean = item != null && matches(item)

    /**
     * Picks the invite text by direction, by whether the change was accepted, by whether the
     * inviter is known, and by invitee count. The singular key is used only when the list holds
     * exactly one name, so an empty list takes the plural key. Example: incoming, accepted, by
     * set, two users gives history_adhoc_users_invited_by_user with both the list and the inviter
     * filled in.
     */
    fun adhocInviteText(by: String?, users: List<*>?, incoming: Boolean, accepted: Boolean): SpannableStringBuilder {
        if (incoming) {
            if (accepted) {
                if (by != null) {
                    if (users == null) {
                        return formatHistoryText("history_adhoc_invited_by_user", null, null, by, -1L, null)
                    }
                    return formatHistoryText(
                        if (users.size == 1) "history_adhoc_user_invited_by_user" else "history_adhoc_users_invited_by_user",
                        null, users, by, -1L, null
                    )
                }
                if (users == null) {
                    return formatHistoryText("history_adhoc_invited", null, null, null, -1L, null)
                }
                return formatHistoryText(
                    if (users.size == 1) "history_adhoc_user_invited" else "history_adhoc_users_invited",
                    null, users, null, -1L, null
                )
            }
            // An incoming change that was not accepted reads as users leaving. users must be
            // non-null here, since the list is dereferenced with !!.
            return formatHistoryText(
                if (users!!.size == 1) "history_adhoc_user_left" else "history_adhoc_users_left",
                null, users, null, -1L, null
            )
        }
        // An outgoing invite with no list produces an empty text, which createView still treats as
        // a non-null description and shows.
        if (users == null) {
            return SpannableStringBuilder("")
        }
        return formatHistoryText(
            if (users.size == 1) "history_adhoc_user_invited_by_you" else "history_adhoc_users_invited_by_you",
            null, users, null, -1L, null
        )
    }

    /**
     * An empty new name, as tested by ImageUtils.isEmpty, selects the reset keys. Otherwise the
     * new name goes in the last formatHistoryText argument. The inviter's name is used only for
     * incoming changes and only when known.
     */
    fun adhocRenameText(by: String?, newName: String?, incoming: Boolean): SpannableStringBuilder {
        if (incoming) {
            if (ImageUtils.isEmpty(newName)) {
                if (by == null) {
                    return formatHistoryText("history_adhoc_name_reset", null, null, null, -1L, null)
                }
                return formatHistoryText("history_adhoc_name_reset_by_user", null, null, by, -1L, null)
            }
            if (by == null) {
                return formatHistoryText("history_adhoc_renamed", null, null, null, -1L, newName)
            }
            return formatHistoryText("history_adhoc_renamed_by_user", null, null, by, -1L, newName)
        }
        if (ImageUtils.isEmpty(newName)) {
            return formatHistoryText("history_adhoc_name_reset_by_you", null, null, null, -1L, null)
        }
        return formatHistoryText("history_adhoc_renamed_by_you", null, null, null, -1L, newName)
    }

    /**
     * Incoming changes about the account's own user (names compared by Contact.namesEqual) use
     * keys without a user argument. Changes about others pass the user name. Outgoing changes
     * always use the _you keys together with the target user.
     */
    fun adminChangeText(user: String?, by: String?, incoming: Boolean, added: Boolean): SpannableStringBuilder {
        if (incoming) {
            if (Contact.namesEqual(getAccount().username, user)) {
                if (added) {
                    if (by != null) {
                        return formatHistoryText("history_admin_add_by", null, null, by, -1L, null)
                    }
                    return formatHistoryText("history_admin_add", null, null, null, -1L, null)
                }
                // Removing the own account's admin role has no by-variant, so a known actor is
                // dropped here.
                return formatHistoryText("history_admin_rem", null, null, null, -1L, null)
            }
            if (added) {
                if (by != null) {
                    return formatHistoryText("history_user_admin_add_by", user, null, by, -1L, null)
                }
                return formatHistoryText("history_user_admin_add", user, null, null, -1L, null)
            }
            if (by != null) {
                return formatHistoryText("history_user_admin_rem_by", user, null, by, -1L, null)
            }
            return formatHistoryText("history_user_admin_rem", user, null, null, -1L, null)
        }
        if (added) {
            return formatHistoryText("history_user_admin_add_you", user, null, null, -1L, null)
        }
        return formatHistoryText("history_user_admin_rem_you", user, null, null, -1L, null)
    }

    /**
     * Releases the loads started for the item that this row showed before, so none of them can
     * finish into the row that is bound now.
     */
    private fun prepareView() {
        releaseProfileRequests()
        releasePendingRequest()
    }

    /**
     * Binds this entry into view, or into a freshly inflated row when view is null. It returns the
     * view it filled, or null when inflation produced nothing. Every visible field is first worked
     * out into local variables and written to the views only after the type branches, so a
     * recycled row always gets each field either set or hidden.
     */
    override fun createView(view: View?, parent: ViewGroup?): View? {
        prepareView()
        // The alerts store and ready flag from the UI manager are passed to bindContactIcon as its
        // tile style and compact flag.
        val uiManager = AppServices.uiManagerProvider.get() as UiManager
        val tileStyle = uiManager.getAlertsStore()
        val compactMode = uiManager.isReady()
        // The parent's context is preferred. With neither parent nor view, the context is null and
        // the later context!! throws, so callers must supply at least one of them.
        val context: Context? = if (parent == null) view?.context else parent.context
        val isLandscape = DisplayHelper.isLandscape(context)
        val view2: View?
        if (view != null) {
            view2 = view
        } else {
            // Landscape and portrait use separate layouts. Inflating with a null root leaves the
            // layout params for the list to assign.
            view2 = LayoutInflater.from(context)
                .inflate(if (isLandscape) R.layout.history_landscape else R.layout.history_portrait, null)
            // name_text is configured with true and every other text view with false.
            HistoryViewUtils.configureTextView(view2, R.id.name_text, true)
            HistoryViewUtils.configureTextView(view2, R.id.name_more, false)
            HistoryViewUtils.configureTextView(view2, R.id.label, false)
            HistoryViewUtils.configureTextView(view2, R.id.desc, false)
            HistoryViewUtils.configureTextView(view2, R.id.text, false)
            HistoryViewUtils.configureTextView(view2, R.id.data, false)
            HistoryViewUtils.configureTextView(view2, R.id.more, false)
            HistoryViewUtils.configureTextView(view2, R.id.transcription_text, false)
            HistoryViewUtils.configureTextView(view2, R.id.transcription_status, false)
            HistoryViewUtils.configureTextView(view2, R.id.info_extra_text, false)
            HistoryViewUtils.configureTextView(view2, R.id.info_text, false)
            HistoryViewUtils.configureTextView(view2, R.id.info_more, false)
        }
        if (view2 == null) {
            return null
        }

        // isRtl holds ThemeUtils.isDarkTheme. It selects the light or dark secondary colour for
        // the translating icon's shadow and is also passed to bindContactIcon.
        val isRtl = ThemeUtils.isDarkTheme(context!!)
        val languageManager = AppServices.languageManager
        val historyStore = AppServices.historyProvider.get() as MessageStore?
        val thumbnail = view2.findViewById<ProfileImageView>(R.id.thumbnail)
        val thumbnailParent = findThumbnailParent(view2)
        // The views fetched with !! must exist in both layouts. thumbnail and infoButton may be
        // missing, but bindTextInfo later dereferences the button with !!.
        val messageConstraints = view2.findViewById<ConstraintLayout>(R.id.message_constraints)!!
        val pictureParentContainer = messageConstraints.findViewById<View>(R.id.picture_parent_container)!!
        val pictureParent = messageConstraints.findViewById<View>(R.id.picture_parent)!!
        val iconRight = view2.findViewById<ImageView>(R.id.icon_right)!!
        val picture = pictureParent.findViewById<HistoryImageView>(R.id.picture)!!
        val infoParent = view2.findViewById<LinearLayout>(R.id.info_parent)!!
        val nameText = view2.findViewById<TextView>(R.id.name_text)!!
        val nameMore = view2.findViewById<TextView>(R.id.name_more)!!
        val nameLabel = view2.findViewById<TextView>(R.id.label)!!
        val desc = view2.findViewById<TextView>(R.id.desc)!!
        val text = view2.findViewById<TextView>(R.id.text)!!
        val data = view2.findViewById<TextView>(R.id.data)!!
        val transcriptionText2 = view2.findViewById<TextView>(R.id.transcription_text)!!
        val transcriptionStatus = view2.findViewById<TextView>(R.id.transcription_status)!!
        val translationToggle = view2.findViewById<ImageButton>(R.id.translation_toggle)!!
        val more = view2.findViewById<TextView>(R.id.more)!!
        val infoText = infoParent.findViewById<TextView>(R.id.info_text)!!
        val infoMore = infoParent.findViewById<TextView>(R.id.info_more)!!
        val infoExtra = infoParent.findViewById<ImageView>(R.id.info_extra)!!
        val endIcon = view2.findViewById<ImageView>(R.id.historyEndIcon)!!
        val pinIcon = view2.findViewById<ImageView>(R.id.historyPinIcon)!!
        val infoButton = view2.findViewById<Button>(R.id.info_button)
        // bindTextInfo compares this tag with getId, so body text is written only into a text view
        // still tagged for this entry.
        text.tag = getId()
        val selection = selection
        val isSelectionMode = selection != null && selection.isActive()
        val p = message
        // The pin marker appears only in selection mode and only for pinned entries.
        pinIcon.visibility = if (isSelectionMode && p!!.isPinned()) View.VISIBLE else View.GONE
        if (isLandscape) {
            // Masks the screen-size bits of screenLayout. The values 3 and 4 are Android's large
            // and extra-large size classes, and there the text's right edge is tied to the
            // guideline's left edge (ConstraintSet sides 2 and 1).
            val screenSize = AppServices.appContext!!.resources.configuration.screenLayout and 0xf
            if (screenSize == 3 || screenSize == 4) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(messageConstraints)
                constraintSet.connect(R.id.text, 2, R.id.guideline, 1)
                constraintSet.applyTo(messageConstraints)
            }
        }

        // Clears tiles, image, status and foreground left by a previously bound entry before
        // bindContactIcon draws the new ones.
        if (thumbnail != null) {
            thumbnail.setCircular(true)
            thumbnail.clearTiles()
            thumbnail.setImageDrawable(null)
            thumbnail.setStatusDrawable(null, 0f)
            thumbnail.setForegroundDrawable(null)
        }

        // Runs removeExpired on the store for this entry before any of its state is read below.
        if (historyStore != null && p != null) {
            historyStore.removeExpired(p)
        }
        var statusColor = StatusColor.DEFAULT
        // Base time string: the entry timestamp converted to local time and formatted. Later
        // branches either replace it or place it into a template's %time% slot.
        var timeString: CharSequence = Clock.formatTime(Clock.toLocalTime(p!!.getTimestamp()))
        val isTranscript = p is HistoryItem
        // Within this method, isVoice (the entry's isTracked flag) gates the receipt icons of
        // LocalMessage and TextMessage entries only.
        val isVoice = p.isTracked()
        // Download state 1 is handled as downloading and 3 as failed throughout the branches and
        // in the unread marker check.
        val isDownloading = p.getDownloadState() == 1
        val isFailed = p.getDownloadState() == 3
        val contentType = p.getType()
        val currentAccount = getAccount()
        // isLocal holds the entry's incoming flag and feeds only the isAdHoc test below.
        val isLocal = p.isIncoming()
        // isAdHoc is true only for an outgoing entry whose contact has type 0 and a name equal to
        // the account's username. When it is true, the sent and delivered receipt icons are
        // skipped.
        val detailsRef = contact
        val isAdHoc = !isLocal && detailsRef != null && detailsRef.type == 0 &&
            Contact.namesEqual(detailsRef.name, currentAccount.username)
        // Cleared before branching, so links from an earlier bind do not survive when the new
        // entry has none.
        pendingItems = null

        var memberCount = 0
        var isMultiline = false
        var isAlertText = false
        var isTextMessage = false
        var showLocationIcon = false
        var showPicture = false
        var isError = false
        var name: CharSequence? = null
        var dataText: CharSequence? = null
        var moreText: String? = null
        var timeText: String? = null
        var textInfo: HistoryListItemTextInfo? = null
        var descText: SpannableStringBuilder? = null
        var labelText: SpannableStringBuilder? = null
        // The outgoing icon is the default. Branches that never assign leftIcon keep it, and
        // branches that set it to null hide the icon slot unless an error is shown.
        var leftIcon: String? = "ic_message_outgoing"
        var rightIcon: String? = null
        var transcriptionText: String? = null
        var transcriptionStatusIcon: String? = null
        var transcriptionStatusDescription: Drawable? = null
        var translationDrawable: Drawable? = null
        var translationClickListener: SendToggleClickListener? = null

        // Audio entries carrying a transcription: a translation toggle or a transcription status,
        // a left icon chosen from download and receipt state, and a time text next to the name.
        if (isTranscript) {
            val transcriptBase = p as HistoryItem
            name = nameResolver.contactItemWithFallback(p, detailsRef).getDisplayText()
            // While translation is running, the toggle shows a shadowed icon but gets no click
            // listener, so it is visible and disabled.
            if (p.isTranslating()) {
                val size = UiHelpers.getDimensionPixels(R.dimen.transcription_toggle_button_icon_size)
                val color = context!!.resources.getColor(
                    if (isRtl) R.color.ic_secondary_light else R.color.ic_secondary_dark, null
                )
                translationDrawable = SideShadowDrawable(
                    com.google.android.material.sidesheet.a_2.q("ic_translation", StatusColor.WHITE, size, 0, true),
                    color
                )
            } else {
                val transcription: Transcription? = transcriptBase.transcription
                val key = transcriptBase.translationKey
                // A null result shows neither transcription text nor toggle. An error result shows
                // only the unavailable status with an info icon.
                val transcriptView = translationLookup.invoke(transcription, key)
                if (transcriptView != null) {
                    if (!transcriptView.isError) {
                        transcriptionText = transcriptView.message
                        if (transcriptView.canToggle) {
                            translationDrawable = com.google.android.material.sidesheet.a_2.q(
                                "ic_translation", StatusColor.DEFAULT_SECONDARY,
                                UiHelpers.getDimensionPixels(R.dimen.transcription_toggle_button_icon_size), 0, true
                            )
                            // The toggle appears only when the result can switch between original
                            // and translated text. The time string is then placed in the matching
                            // template, for example history_translation_translated with %time%
                            // replaced by the formatted time.
                            translationClickListener = SendToggleClickListener(this, transcriptView, 0)
                            timeString = if (transcriptView.isTranslated) {
                                languageManager.getString("history_translation_translated")
                                    .replace("%time%", timeString.toString())
                            } else {
                                languageManager.getString("history_translation_original")
                                    .replace("%time%", timeString.toString())
                            }
                        }
                    } else {
                        transcriptionStatusIcon = languageManager.getString("transcription_unavailable")
                        transcriptionStatusDescription = com.google.android.material.sidesheet.a_2.q(
                            "ic_info", StatusColor.DEFAULT_SECONDARY,
                            UiHelpers.getDimensionPixels(R.dimen.normal_text_size), 0, true
                        )
                    }
                }
            }
            // Default icon for audio. It stays as downloading for a ContactHistoryItem whose
            // status is 6 and for any entry still downloading.
            var audioIcon: String? = "ic_message_downloading"
            // Time text precedence: downloading, then failed (both move the message into the time
            // string and clear the time text), then translating, then receiving, and otherwise the
            // formatted duration.
            if (p is ContactHistoryItem) {
                val status = p.status
                if (isDownloading) {
                    timeString = languageManager.getString("history_downloading")
                    timeText = null
                } else if (!isFailed) {
                    timeText = if (p.isTranslating()) {
                        languageManager.getString("history_translating")
                    } else if (p.isInProgress()) {
                        languageManager.getString("history_receiving")
                    } else {
                        Clock.formatDuration(p.duration.toLong(), true)
                    }
                } else {
                    timeString = languageManager.getString("history_failed_download_audio")
                    timeText = null
                }
                // A failed download shows the error icon in place of an audio icon. A finished
                // download with a status other than 6 shows the incoming icon.
                if (!isDownloading) {
                    if (isFailed) {
                        isError = true
                        audioIcon = null
                    } else if (status != 6) {
                        audioIcon = "ic_message_incoming"
                    }
                }
            } else if (p is LocalMessage) {
                val status = p.status
                var receiptIcon: String? = null
                // Only entries with the isVoice flag get receipt state. Status 1 or a retry count
                // at the type's maximum marks an error. Otherwise, unless isAdHoc, status 6 gives
                // the sent icon and status 2 the delivered icon, which also takes the contact's
                // item count and so requires a contact.
                if (isVoice) {
                    if (status == 1 || p.getRetryCount() >= HistoryManager2.maxRetriesForType(contentType)) {
                        isError = true
                    } else if (!isAdHoc) {
                        if (status == 6) {
                            receiptIcon = ReceiptIcons.sentIcon(firebaseConfig.isBackgroundFetch())
                        } else if (status == 2) {
                            val receiptsEnabled = firebaseConfig.isBackgroundFetch()
                            receiptIcon = ReceiptIcons.deliveredIcon(detailsRef!!.getItemCount(), receiptsEnabled)
                        }
                    }
                }
                if (isDownloading) {
                    timeString = languageManager.getString("history_downloading")
                    timeText = null
                } else if (!isFailed) {
                    timeText = if (p.isInProgress()) {
                        languageManager.getString("history_recording")
                    } else {
                        Clock.formatDuration(p.duration.toLong(), true)
                    }
                } else {
                    timeString = languageManager.getString("history_failed_download_audio")
                    timeText = null
                }
                // A receipt icon takes priority over the download-state icon. Without one, a
                // finished outgoing recording keeps the outgoing icon and a failed one shows the
                // error.
                if (receiptIcon == null) {
                    if (!isDownloading) {
                        if (isFailed) {
                            audioIcon = null
                            isError = true
                        } else {
                            audioIcon = "ic_message_outgoing"
                        }
                    }
                } else {
                    audioIcon = receiptIcon
                }
            } else {
                // Any other audio entry has no time text and no left icon.
                timeText = null
                audioIcon = null
            }
            leftIcon = audioIcon
        } else if (p is CacheEntry) {
            // Image entries: the picture, a receipt or download icon, a source-aware time string,
            // channel moderation text and the caption as body text.
            val incoming = p.isIncoming()
            val status = p.status
            name = nameResolver.contactItemWithFallback(p, detailsRef).getDisplayText()
            // Status 5, or no store, shows a cancel icon in place of the image and clears the
            // description read out for accessibility.
            if (historyStore != null && status != 5) {
                picture.scaleType = ImageView.ScaleType.FIT_CENTER
                // The load is skipped when the picture already holds this entry's image, so
                // rebinding the same row does not restart it.
                if (!picture.hasImage(p.id, true)) {
                    picture.updateImage(p.id, true)
                    historyStore.loadImage(p, picture, true, true)
                }
                pictureParent.contentDescription = AppServices.languageManager.getString("menu_open_image")
            } else {
                picture.reset()
                picture.scaleType = ImageView.ScaleType.CENTER
                com.google.android.material.sidesheet.a_2.V(picture, "ic_cancel")
                pictureParent.contentDescription = ""
            }
            var receiptIcon: String? = null
            // With status 5 no receipt icon is set. Otherwise: downloading shows the download
            // icon, a failed download is an error, and status 1 or exhausted retries is an error
            // unless the entry is incoming with transfer state 1.
            if (status != 5) {
                val transferState = p.getTransferState()
                if (!isDownloading) {
                    if (!isFailed) {
                        // For live entries: incoming with transfer state not 1 shows downloading,
                        // and outgoing with transfer state not 1 shows sent. Outgoing with
                        // transfer state 1 (skipped for isAdHoc) shows delivered on status 2,
                        // nothing on 3 or 4, and otherwise the read-timeout or uploaded icon,
                        // chosen by isBackgroundFetch.
                        if (status != 1 && p.getRetryCount() < HistoryManager2.maxRetriesForType(contentType)) {
                            if (incoming) {
                                if (transferState != 1) {
                                    receiptIcon = "ic_message_downloading"
                                }
                            } else if (transferState != 1) {
                                receiptIcon = ReceiptIcons.sentIcon(firebaseConfig.isBackgroundFetch())
                            } else if (!isAdHoc) {
                                if (status == 2) {
                                    val receiptsEnabled = firebaseConfig.isBackgroundFetch()
                                    receiptIcon = ReceiptIcons.deliveredIcon(detailsRef!!.getItemCount(), receiptsEnabled)
                                } else if (status != 3 && status != 4) {
                                    receiptIcon = if (firebaseConfig.isBackgroundFetch()) {
                                        "ic_read_receipt_timeout"
                                    } else {
                                        "ic_message_uploaded"
                                    }
                                }
                            }
                        } else if (!incoming || transferState != 1) {
                            isError = true
                        }
                    } else {
                        isError = true
                    }
                } else {
                    receiptIcon = "ic_message_downloading"
                }
            }
            // Without a receipt icon an incoming image shows the incoming icon, while an outgoing
            // one keeps the default outgoing icon.
            if (receiptIcon == null) {
                if (incoming) {
                    leftIcon = "ic_message_incoming"
                }
            } else {
                leftIcon = receiptIcon
            }
            if (isDownloading) {
                timeString = languageManager.getString("history_downloading")
                showPicture = true
            } else if (isFailed) {
                // After a failed download the picture is shown only when an earlier image for this
                // id is still present.
                showPicture = picture.hasImage(p.id, false)
                timeString = languageManager.getString("history_failed_download_image")
            } else {
                // A recorded source places the time into a from-camera or from-library template.
                // For example, the source "camera" selects history_image_time_from_camera, and any
                // other non-empty source selects the library key.
                if (!ImageUtils.isEmpty(p.getSource())) {
                    val source = p.getSource()
                    timeString = languageManager.getString(
                        if (source != null && source == "camera") "history_image_time_from_camera"
                        else "history_image_time_from_library"
                    ).replace("%time%", timeString.toString())
                }
                showPicture = true
            }
            // Moderation status in channels. It is shown to moderators in every state and to
            // others only when the state is not 1 or 2, and only for incoming images in moderated
            // channels or outgoing images with status 2, 3 or 4.
            if (detailsRef is Channel) {
                val state = p.errorCode
                val isModerator = detailsRef.isModerator()
                if ((isModerator || state != 1 && state != 2) &&
                    (incoming && detailsRef.isModerated() || !incoming && (status == 2 || status == 3 || status == 4))
                ) {
                    // State 0 reads as under review, except for incoming images with no reviewer.
                    // State 3 reads as expired. States 1 and 2 (approved and declined) reach only
                    // moderators, naming "you" or the moderator; without a moderator name only a
                    // decline is shown.
                    if (state == 0) {
                        descText = if (incoming && ImageUtils.isEmpty(p.reviewer)) {
                            null
                        } else {
                            SpannableStringBuilder(languageManager.getString("img_status_review"))
                        }
                    } else if (state != 1 && state != 2) {
                        if (state == 3) {
                            descText = SpannableStringBuilder(languageManager.getString("img_status_expired"))
                        }
                    } else if (isModerator) {
                        val approved = state == 1
                        val moderator = p.getErrorName()
                        if (!ImageUtils.isEmpty(moderator)) {
                            descText = if (Contact.namesEqual(moderator, currentAccount.username)) {
                                formatHistoryText(
                                    if (approved) "img_status_approved_by_you" else "img_status_declined_by_you",
                                    null, null, null, -1L, null
                                )
                            } else {
                                formatHistoryText(
                                    if (approved) "img_status_approved_by_moderator" else "img_status_declined_by_moderator",
                                    null, null, moderator, -1L, null
                                )
                            }
                        } else if (!approved) {
                            descText = SpannableStringBuilder(languageManager.getString("img_status_declined"))
                        }
                    }
                }
            }
            // The caption text requires a session contact, since its name and online flag are read
            // with !!.
            val contactName = detailsRef!!.name
            val online = detailsRef.isOnline()
            val caption = p.caption
            val producer = HistoryListItemFactory.presenter
            // The builder's result is cast to HistoryListItemTextInfo, so the builder must return
            // that type for image entries.
            textInfo = HistoryTextBuilder.buildItem(
                contactName, online, caption, p, null, true, incoming, languageManager, producer::produceTextInfo
            ) as HistoryListItemTextInfo
            isMultiline = true
        } else if (p is TextMessage) {
            // Alert-text entries: a receipt icon, a recipient count in channels, and the alert
            // text (or a default) shown in the data line.
            val incoming = p.isIncoming()
            val status = p.status
            name = nameResolver.contactItemWithFallback(p, detailsRef).getDisplayText()
            // The recipient count is shown only for channel conversations. Elsewhere it stays 0,
            // which hides the count view.
            memberCount = if (detailsRef is Channel) p.recipientCount else 0
            var receiptIcon: String? = null
            // Here the sent icon comes with status 0 and the delivered icon with status 2. Status
            // 1 or exhausted retries marks an error only for outgoing entries.
            if (isVoice && status != 5) {
                if (status != 1 && p.getRetryCount() < HistoryManager2.maxRetriesForType(contentType)) {
                    if (!incoming && !isAdHoc) {
                        if (status == 0) {
                            receiptIcon = ReceiptIcons.sentIcon(firebaseConfig.isBackgroundFetch())
                        } else if (status == 2) {
                            val receiptsEnabled = firebaseConfig.isBackgroundFetch()
                            receiptIcon = ReceiptIcons.deliveredIcon(detailsRef!!.getItemCount(), receiptsEnabled)
                        }
                    }
                } else if (!incoming) {
                    isError = true
                }
            }
            if (receiptIcon == null) {
                if (incoming) {
                    leftIcon = "ic_message_incoming"
                }
            } else {
                leftIcon = receiptIcon
            }
            // An empty alert text falls back to the default call-alert string. Otherwise the text
            // is split into link segments, which are kept in pendingItems and applied as spans.
            val alertText = p.alertText
            dataText = if (ImageUtils.isEmpty(alertText)) {
                languageManager.getString("default_call_alert_text")
            } else {
                val links = TextSegmenter.splitText(p.alertText, true)
                pendingItems = links
                LinkSpans.apply(alertText, links)
            }
            isMultiline = true
            isAlertText = true
        } else if (p is TimedHistoryItem) {
            // Block events: a non-zero int at index 3 means blocked. The duration is multiplied by
            // 1000 before formatting, and a duration of 0 or less selects a key without a
            // duration, with -1 passed in place of a value.
            leftIcon = if (p.getIntAt(3) != 0) "ic_block_user" else "ic_unblock_user"
            val actor = p.getActor()
            val target = p.getTargetName()
            val actorName = actor?.name
            val incoming = p.isIncoming()
            val blocked = p.getIntAt(3) != 0
            val duration = p.duration * 1000L
            // An incoming event naming the account's own user produces text only when it blocks.
            // Unblocking the own user leaves descText null, so the description stays hidden.
            if (incoming) {
                if (Contact.namesEqual(getAccount().username, target)) {
                    if (blocked) {
                        descText = if (duration > 0L) {
                            formatHistoryText("history_blocked_duration", null, null, null, duration, null)
                        } else {
                            formatHistoryText("history_blocked", null, null, null, -1L, null)
                        }
                    }
                } else {
                    descText = if (blocked) {
                        if (actorName != null) {
                            if (duration > 0L) {
                                formatHistoryText("history_user_blocked_by_moderator_duration", target, null, actorName, duration, null)
                            } else {
                                formatHistoryText("history_user_blocked_by_moderator", target, null, actorName, -1L, null)
                            }
                        } else if (duration > 0L) {
                            formatHistoryText("history_user_blocked_duration", target, null, null, duration, null)
                        } else {
                            formatHistoryText("history_user_blocked", target, null, null, -1L, null)
                        }
                    } else if (actorName != null) {
                        formatHistoryText("history_user_unblocked_by_moderator", target, null, actorName, -1L, null)
                    } else {
                        formatHistoryText("history_user_unblocked", target, null, null, -1L, null)
                    }
                }
            } else {
                descText = if (blocked) {
                    if (duration > 0L) {
                        formatHistoryText("history_user_blocked_by_you_duration", target, null, null, duration, null)
                    } else {
                        formatHistoryText("history_user_blocked_by_you", target, null, null, -1L, null)
                    }
                } else {
                    formatHistoryText("history_user_unblocked_by_you", target, null, null, -1L, null)
                }
            }
        } else if (p is OutgoingStatusMessage) {
            // Moderator role changes: the enabled flag means the role was added. The key choice
            // mirrors the block branch, with no duration.
            leftIcon = if (p.isEnabled()) "ic_add_moderator" else "ic_remove_moderator"
            val actor = p.getActor()
            val target = p.getTargetName()
            val actorName = actor?.name
            val incoming = p.isIncoming()
            val added = p.isEnabled()
            if (incoming) {
                if (Contact.namesEqual(getAccount().username, target)) {
                    descText = if (added) {
                        if (actorName != null) {
                            formatHistoryText("history_mod_add_by", null, null, actorName, -1L, null)
                        } else {
                            formatHistoryText("history_mod_add", null, null, null, -1L, null)
                        }
                    } else {
                        formatHistoryText("history_mod_rem", null, null, null, -1L, null)
                    }
                } else {
                    descText = if (added) {
                        if (actorName != null) {
                            formatHistoryText("history_user_mod_add_by", target, null, actorName, -1L, null)
                        } else {
                            formatHistoryText("history_user_mod_add", target, null, null, -1L, null)
                        }
                    } else if (actorName != null) {
                        formatHistoryText("history_user_mod_rem_by", target, null, actorName, -1L, null)
                    } else {
                        formatHistoryText("history_user_mod_rem", target, null, null, -1L, null)
                    }
                }
            } else {
                descText = if (added) {
                    formatHistoryText("history_user_mod_add_you", target, null, null, -1L, null)
                } else {
                    formatHistoryText("history_user_mod_rem_you", target, null, null, -1L, null)
                }
            }
        } else if (p is NoticeMessage) {
            // Admin, trust and gag changes delegate their key choice to the *ChangeText helpers,
            // each with its own add or remove icon.
            leftIcon = if (p.isEnabled()) "ic_add_administrator" else "ic_remove_administrator"
            val actor = p.getActor()
            descText = adminChangeText(p.getTargetName(), actor?.name, p.isIncoming(), p.isEnabled())
        } else if (p is AlertMessage) {
            leftIcon = if (p.isEnabled()) "ic_trust_user" else "ic_untrust_user"
            val actor = p.getActor()
            descText = trustChangeText(p.getTargetName(), actor?.name, p.isIncoming(), p.isEnabled())
        } else if (p is VoiceHistoryItem) {
            // For gag events a non-zero int at index 3 means gagged, and the duration is scaled by
            // 1000 as in the block branch.
            leftIcon = if (p.getIntAt(3) != 0) "ic_gag_user" else "ic_ungag_user"
            val actor = p.getActor()
            descText = gagChangeText(p.getTargetName(), actor?.name, p.isIncoming(), p.getIntAt(3) != 0, p.duration * 1000L)
        } else if (p is MarkerHistoryItem) {
            // Kick events name the kicked user unless it is the own account, mention the moderator
            // when known, and always use the kick icon.
            val actor = p.getActor()
            val target = p.getTargetName()
            val actorName = actor?.name
            descText = if (p.isIncoming()) {
                if (Contact.namesEqual(getAccount().username, target)) {
                    formatHistoryText("history_kicked", null, null, null, -1L, null)
                } else if (actorName != null) {
                    formatHistoryText("history_user_kicked_by_moderator", target, null, actorName, -1L, null)
                } else {
                    formatHistoryText("history_user_kicked", target, null, null, -1L, null)
                }
            } else {
                formatHistoryText("history_user_kicked_by_you", target, null, null, -1L, null)
            }
            leftIcon = "ic_kick_user"
        } else if (p is LocationHistoryItem) {
            // Location entries always show the location end icon and follow the same receipt rules
            // as alert text.
            com.google.android.material.sidesheet.a_2.V(endIcon, "ic_user_list_location")
            val incoming = p.isIncoming()
            val status = p.status
            name = nameResolver.contactItemWithFallback(p, detailsRef).getDisplayText()
            memberCount = if (detailsRef is Channel) p.recipientCount else 0
            var receiptIcon: String? = null
            if (status != 5) {
                if (status != 1 && p.getRetryCount() < HistoryManager2.maxRetriesForType(contentType)) {
                    if (!incoming && !isAdHoc) {
                        if (status == 0) {
                            receiptIcon = ReceiptIcons.sentIcon(firebaseConfig.isBackgroundFetch())
                        } else if (status == 2) {
                            val receiptsEnabled = firebaseConfig.isBackgroundFetch()
                            receiptIcon = ReceiptIcons.deliveredIcon(detailsRef!!.getItemCount(), receiptsEnabled)
                        }
                    }
                } else if (!incoming) {
                    isError = true
                }
            }
            if (receiptIcon == null) {
                if (incoming) {
                    leftIcon = "ic_message_incoming"
                }
            } else {
                leftIcon = receiptIcon
            }
            // With an address, the entry text goes to the data line. Without one, it goes to the
            // more line. Whichever line is used falls back to send_location_default when the text
            // is empty.
            val noAddress = ImageUtils.isEmpty(p.address)
            var locationText: String?
            if (!ImageUtils.isEmpty(p.address)) {
                locationText = p.text
                moreText = null
            } else {
                moreText = p.text
                locationText = null
            }
            if (!noAddress && ImageUtils.isEmpty(locationText)) {
                locationText = AppServices.languageManager.getString("send_location_default")
            } else if (noAddress && ImageUtils.isEmpty(moreText)) {
                moreText = AppServices.languageManager.getString("send_location_default")
            }
            dataText = locationText
            showLocationIcon = true
            isMultiline = true
        } else if (p is MultiTextHistoryItem) {
            // Invite events: a non-zero int at index 3 selects the accept icon and the accepted
            // wording. The invitee list comes from nameResolver.
            leftIcon = if (p.getIntAt(3) != 0) "ic_accept_contact" else "ic_decline_contact"
            val actor = p.getActor()
            val invitees = nameResolver.multiItemsOf(p)
            descText = adhocInviteText(actor?.name, invitees, p.isIncoming(), p.getIntAt(3) != 0)
        } else if (p is SubjectHistoryItem) {
            val actor = p.getActor()
            descText = adhocRenameText(actor?.name, p.subject, p.isIncoming())
            leftIcon = "ic_rename_adhoc"
        } else if (p is HistoryItem2) {
            // Plain text entries: receipt icons as for alert text, the possibly translated body
            // text with its button, and a translation toggle.
            val incoming = p.isIncoming()
            val status = p.status
            name = nameResolver.contactItemWithFallback(p, detailsRef).getDisplayText()
            memberCount = if (detailsRef is Channel) p.recipientCount else 0
            var receiptIcon: String? = null
            if (status != 5) {
                if (status != 1 && p.getRetryCount() < HistoryManager2.maxRetriesForType(contentType)) {
                    if (!incoming && !isAdHoc) {
                        if (status == 0) {
                            receiptIcon = ReceiptIcons.sentIcon(firebaseConfig.isBackgroundFetch())
                        } else if (status == 2) {
                            val receiptsEnabled = firebaseConfig.isBackgroundFetch()
                            receiptIcon = ReceiptIcons.deliveredIcon(detailsRef!!.getItemCount(), receiptsEnabled)
                        }
                    }
                } else if (!incoming) {
                    isError = true
                }
            }
            if (receiptIcon == null) {
                if (incoming) {
                    leftIcon = "ic_message_incoming"
                }
            } else {
                leftIcon = receiptIcon
            }
            val messageText = p.text
            val links = p.links
            val key = p.translationKey
            // The lookup's result is cast to TranslationResult. Its message, not the raw text,
            // becomes the body passed to the list item.
            val result = textProducer.invoke(messageText, links, key) as TranslationResult
            val contactName = detailsRef!!.name
            val online = detailsRef.isOnline()
            // Body text events are handed to a TextInfoListener tied to this row's text view and
            // info button.
            val listener = TextInfoListener(this, text, 1, infoButton)
            textInfo = HistoryListItemFactory.createListItem(contactName, online, result.message, p, incoming, languageManager, UiCallback { listener(it) })
            // When the result can toggle, the toggle appears and the time string moves into the
            // translated or original template, as in the transcript branch.
            if (result.canToggle) {
                translationDrawable = com.google.android.material.sidesheet.a_2.q(
                    "ic_translation", StatusColor.DEFAULT_SECONDARY,
                    UiHelpers.getDimensionPixels(R.dimen.transcription_toggle_button_icon_size), 0, true
                )
                translationClickListener = SendToggleClickListener(this, result, 1)
                timeString = if (result.isTranslated) {
                    languageManager.getString("history_translation_translated").replace("%time%", timeString.toString())
                } else {
                    languageManager.getString("history_translation_original").replace("%time%", timeString.toString())
                }
            }
            isMultiline = true
            isTextMessage = true
        } else if (p is MediaHistoryItem) {
            // Emergency entries are drawn with the red status colour. The label text is built from
            // the own username, the actor, the target, the activated flag, the direction and the
            // note.
            if (p.isIncoming()) {
                leftIcon = "ic_message_incoming"
            }
            statusColor = StatusColor.RED
            val actor = p.getActor()
            val target = p.getTargetName()
            val username = session.getContactsSource().getUsername()
            val actorName = actor?.name
            labelText = getEmergencyHistoryText(username, actorName, target, p.activated, p.isIncoming(), p.note)
        } else if (p is ShiftEndHistoryItem) {
            // Shift-end entries show only a label with the details and no left icon.
            labelText = formatHistoryMessage("history_shift_end", null, null, null, -1L, p.getDetails(), true)
            leftIcon = null
        } else if (p is CallHistoryItem) {
            // The contact must be a CallCapableContact, since the null from the else arm is
            // dereferenced with !!. The matching call, if any, decides whether the call text is
            // marked as pending.
            val call = (if (detailsRef is CallCapableContact) detailsRef.getCalls() else null)!!
                .find(CallLookup(this, 23))
            val pending = call != null && call.getStatus() == CallStatus.PENDING
            // Content type 524288 gets the started-and-ended wording when endTime is above 0.
            // Every other call type uses the started wording with -1 as end time.
            if (contentType == 524288) {
                name = nameResolver.nameItemOf(p).getDisplayText()
                val endTime = p.endTime
                timeString = HistoryViewUtils.formatCallText(
                    if (endTime > 0L) "history_call_started_and_ended" else "history_call_started",
                    p.getTimestamp(), endTime, false, pending
                )
            } else {
                name = nameResolver.nameItemOf(p).getDisplayText()
                timeString = HistoryViewUtils.formatCallText("history_call_started", p.getTimestamp(), -1L, true, pending)
            }
            rightIcon = "ic_move_crop_right"
            leftIcon = null
        } else {
            // Unrecognised entry types show no left icon.
            leftIcon = null
        }

        // The thumbnail's parent is preferred as the click target. updateClickListener
        // dereferences the view with !!, so one of the two must exist. It also refreshes
        // overrideContact, which getContact and shouldLoadProfile read.
        updateClickListener(thumbnailParent ?: thumbnail)
        bindContactIcon(view2, thumbnail, tileStyle, compactMode, isRtl, messageId)
        // The icon slot stays visible whenever there is an error, even if no left icon was chosen.
        infoExtra.visibility = if (!isError && leftIcon == null) View.GONE else View.VISIBLE

        // An error replaces both the icon and its colour with the red error icon.
        DeviceNames.setIcon(
            infoExtra,
            if (isError) "ic_error" else leftIcon,
            if (isError) StatusColor.RED else statusColor
        )

        DeviceNames.setIcon(iconRight, rightIcon, statusColor)

        iconRight.visibility = if (rightIcon != null) View.VISIBLE else View.GONE
        // A null name, label or description hides its view and leaves empty text behind, so a
        // recycled row keeps no stale text.
        val nameString = name?.subSequence(0, name.length) ?: ""
        nameText.text = nameString
        nameText.visibility = if (name != null) View.VISIBLE else View.GONE
        val labelString = labelText?.subSequence(0, labelText.length) ?: ""
        nameLabel.text = labelString
        nameLabel.visibility = if (labelText != null) View.VISIBLE else View.GONE
        val descString = descText?.subSequence(0, descText.length) ?: ""
        desc.text = descString
        desc.visibility = if (descText != null) View.VISIBLE else View.GONE
        val nameMoreText = timeText ?: ""
        nameMore.text = nameMoreText
        nameMore.visibility = if (timeText != null) View.VISIBLE else View.GONE
        // Multi-line content may wrap to 100 lines without ellipsis. Single-line content is cut at
        // the end with an ellipsis.
        text.maxLines = if (isMultiline) 100 else 1
        text.ellipsize = if (isMultiline) null else TextUtils.TruncateAt.END
        data.text = dataText ?: ""
        data.visibility = if (dataText != null) View.VISIBLE else View.GONE
        data.maxLines = if (isMultiline) 100 else 1
        data.ellipsize = if (isMultiline) null else TextUtils.TruncateAt.END
        transcriptionText2.text = transcriptionText
        transcriptionText2.visibility = if (transcriptionText != null) View.VISIBLE else View.GONE
        transcriptionStatus.text = transcriptionStatusIcon
        transcriptionStatus.visibility = if (transcriptionStatusIcon != null) View.VISIBLE else View.GONE
        transcriptionStatus.setCompoundDrawablesRelative(transcriptionStatusDescription, null, null, null)
        // The toggle is enabled only with a click listener but shown whenever it has a drawable.
        // This is why the translating state appears as a visible, disabled button.
        translationToggle.isFocusable = false
        translationToggle.setImageDrawable(translationDrawable)
        translationToggle.setOnClickListener(translationClickListener)
        translationToggle.isEnabled = translationClickListener != null
        translationToggle.visibility = if (translationDrawable != null) View.VISIBLE else View.GONE
        val moreString = moreText ?: ""
        more.text = moreString
        more.visibility = if (moreText != null) View.VISIBLE else View.GONE
        more.maxLines = if (!isMultiline) 1 else 100
        more.ellipsize = if (isMultiline) null else TextUtils.TruncateAt.END
        infoText.text = timeString

        // Only LinearLayoutEx rows can show the red marker in the top-right corner.
        if (view2 is LinearLayoutEx) {
            val removed: Boolean
            var verbSent: Boolean
            // The marker is considered only for incoming content rows that are neither downloading
            // nor failed.
            if (p.isIncoming() && (isTranscript || showPicture || showLocationIcon || isTextMessage || isAlertText) &&
                !isDownloading && !isFailed
            ) {
                // An unplayed transcript always gets the marker. Otherwise the marker depends on
                // the selection listener accepting the entry.
                removed = isTranscript && !p.isPlayed()
                val currentSelection = this.selection
                if (currentSelection != null) {
                    verbSent = currentSelection.isItemEnabled(p)
                    if (verbSent) {
                        // showContextMenu is called only when isItemEnabled agreed. Without a listener
                        // nothing is marked and only unplayed transcripts get the marker.
                        this.selection!!.showContextMenu(p, androidx.work.impl.a_2(this, isTranscript, view2, 1))
                    }
                } else {
                    verbSent = false
                }
            } else {
                verbSent = false
                removed = false
            }
            // The marker is drawn when either condition holds and cleared otherwise, so a recycled
            // row loses a marker it no longer needs.
            view2.setTopRightDrawable(
                if (!removed && !verbSent) null
                else com.google.android.material.sidesheet.a_2.q("contact_notification", StatusColor.RED, 0, 0, true)
            )
        }

        picture.visibility = if (showPicture) View.VISIBLE else View.GONE

        // A hidden picture is reset so the image of an earlier entry is not kept in a recycled
        // row.
        if (!showPicture) {
            picture.reset()
            pictureParent.contentDescription = ""
        }

        endIcon.visibility = if (showLocationIcon) View.VISIBLE else View.GONE
        // A positive count shows a person icon and the number in the default locale's format; for
        // example, 1234 reads as 1,234 in an English locale.
        infoMore.visibility = if (memberCount > 0) View.VISIBLE else View.GONE
        infoMore.setCompoundDrawables(
            if (memberCount > 0) com.google.android.material.sidesheet.a_2.q(
                "ic_person", StatusColor.DEFAULT_SECONDARY, UiHelpers.getDimensionPixels(R.dimen.list_item_text), 0, true
            ) else null,
            null, null, null
        )

        if (memberCount > 0) {
            infoMore.text = NumberFormat.getInstance().format(memberCount.toLong())
        }

        // This must run after the text view is tagged above. It fills pendingItems only when
        // textInfo is non-null, so links saved by the alert-text branch are kept.
        bindTextInfo(text, infoButton, textInfo)
        pictureParentContainer.visibility = if (showPicture) View.VISIBLE else View.GONE
        // This reads the text visibility that bindTextInfo just set: with no picture and no body
        // text, the whole message block collapses.
        messageConstraints.visibility = if (!showPicture && text.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        // Restores the remembered check state, then reapplies the selection mode, which in turn
        // calls bindView to repaint the background.
        setChecked(view2, checked)
        applySelectionMode(syncState, view2)
        return view2
    }

    /**
     * Follows the pattern of the block texts: gagging carries an optional duration, while
     * ungagging the own user mentions the moderator when known.
     */
    fun gagChangeText(user: String?, by: String?, incoming: Boolean, gagged: Boolean, duration: Long): SpannableStringBuilder {
        if (incoming) {
            if (Contact.namesEqual(getAccount().username, user)) {
                if (gagged) {
                    if (duration > 0L) {
                        return formatHistoryText("history_gagged_duration", null, null, null, duration, null)
                    }
                    return formatHistoryText("history_gagged", null, null, null, -1L, null)
                }
                if (by != null) {
                    return formatHistoryText("history_ungagged_by", null, null, by, -1L, null)
                }
                return formatHistoryText("history_ungagged", null, null, null, -1L, null)
            }
            if (gagged) {
                if (by != null) {
                    if (duration > 0L) {
                        return formatHistoryText("history_user_gagged_by_moderator_duration", user, null, by, duration, null)
                    }
                    return formatHistoryText("history_user_gagged_by_moderator", user, null, by, -1L, null)
                }
                if (duration > 0L) {
                    return formatHistoryText("history_user_gagged_duration", user, null, null, duration, null)
                }
                return formatHistoryText("history_user_gagged", user, null, null, -1L, null)
            }
            if (by != null) {
                return formatHistoryText("history_user_ungagged_by_moderator", user, null, by, -1L, null)
            }
            return formatHistoryText("history_user_ungagged", user, null, null, -1L, null)
        }
        if (gagged) {
            if (duration > 0L) {
                return formatHistoryText("history_user_gagged_by_you_duration", user, null, null, duration, null)
            }
            return formatHistoryText("history_user_gagged_by_you", user, null, null, -1L, null)
        }
        return formatHistoryText("history_user_ungagged_by_you", user, null, null, -1L, null)
    }

    /**
     * Paints the row background in one of three states: selection-mode highlight, active playback,
     * or transparent.
     */
    override fun bindView(view: View?) {
        val selection = selection
        val selected: Boolean = selection != null && selection.isActive()
        val s = highlightState

        // The first bind while selection is active and the row is highlighted starts a one-second
        // flash and sets pressed. Binds after that cancel any flash and paint the solid highlight
        // colour.
        if (selected && s.highlighted) {
            val highlightColor: Int = UiHelpers.getThemeColor(view!!.context, R.attr.listHighlightedColor)
            if (s.pressed) {
                highlightAnimator?.cancel()
                highlightAnimator = null
                view.setBackgroundColor(highlightColor)
            } else {
                val a = DeferredAction2(this, 5)
                // ArgbEvaluator runs through transparent (0), highlight, transparent, highlight,
                // so the row flashes twice and ends on the highlight colour.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(), 0, highlightColor, 0, highlightColor).apply {
                    duration = 1000
                    repeatCount = 0
                    addUpdateListener(AnimatorUpdateHandler(view, 0))
                    start()
                    addListener(AnimatorEndListener(this, a, this, a))
                }
                highlightAnimator = animator
                s.pressed = true
            }
        } else if (s.active) {
            // A row with an active playback mode is painted in the theme's divider colour.
            highlightAnimator?.cancel()
            highlightAnimator = null
            val color: Int = UiHelpers.getThemeColor(view!!.context, R.attr.listViewDividerColor)
            view.setBackgroundColor(color)
        } else {
            highlightAnimator?.cancel()
            highlightAnimator = null
            view!!.setBackgroundColor(0)
        }
    }

    /**
     * Same key structure as adminChangeText for trust changes; removal may also name the
     * moderator.
     */
    fun trustChangeText(user: String?, by: String?, incoming: Boolean, trusted: Boolean): SpannableStringBuilder {
        if (incoming) {
            if (Contact.namesEqual(getAccount().username, user)) {
                if (trusted) {
                    if (by != null) {
                        return formatHistoryText("history_trust_add_mod", null, null, by, -1L, null)
                    }
                    return formatHistoryText("history_trust_add", null, null, null, -1L, null)
                }
                return formatHistoryText("history_trust_rem", null, null, null, -1L, null)
            }
            if (trusted) {
                if (by != null) {
                    return formatHistoryText("history_user_trust_add_mod", user, null, by, -1L, null)
                }
                return formatHistoryText("history_user_trust_add", user, null, null, -1L, null)
            }
            if (by != null) {
                return formatHistoryText("history_user_trust_rem_mod", user, null, by, -1L, null)
            }
            return formatHistoryText("history_user_trust_rem", user, null, null, -1L, null)
        }
        if (trusted) {
            return formatHistoryText("history_user_trust_add_you", user, null, null, -1L, null)
        }
        return formatHistoryText("history_user_trust_rem_you", user, null, null, -1L, null)
    }

    override fun getAccessory(): ListItemBackgroundState {
        return highlightState
    }

    /**
     * The flag is stored even when the view or its check box is missing, so a later bind can still
     * apply it.
     */
    fun setChecked(view: View?, checked: Boolean) {
        this.checked = checked
        val check = view?.findViewById<CheckBox>(R.id.check)
        check?.isChecked = this.checked
    }

    /**
     * syncState is stored first. The rest runs only with both a view and a selection listener.
     */
    fun applySelectionMode(mode: SelectionMode, view: View?) {
        syncState = mode
        val sel = selection
        if (view != null && sel != null) {
            val seek = view.findViewById<SeekBar>(R.id.seek)
            val info = view.findViewById<TextView>(R.id.info_more)
            var h = false
            var canPlay = false
            var isPlaying = false
            val msg = message
            // Only HistoryItem entries can have a playback mode. Any mode other than None enables
            // the seek bar binding, the default style's visibility decides whether the bar is
            // shown, and ActivePlaying marks the info view selected.
            if (msg is HistoryItem) {
                val playback = sel.getItemMode(msg)
                h = playback != ItemMode.None
                if (h) {
                    canPlay = sel.defaultStyle.visible
                    isPlaying = playback == ItemMode.ActivePlaying
                }
            }
            if (seek != null) {
                if (h) {
                    // The entry goes into the seek bar's tag only while playback applies, and the
                    // tag is cleared otherwise, so a recycled bar does not point at an earlier
                    // entry.
                    sel.onSeekBarBound(seek, info)
                }
                seek.tag = if (h) msg else null
                seek.visibility = if (canPlay) View.VISIBLE else View.GONE
            }
            info?.isSelected = isPlaying
            // This must precede bindView, which reads active to choose the background.
            highlightState.active = h
            bindView(view)
            val checkRoot = view.findViewById<SlidingLinearLayout>(R.id.check_parent)
            val thumb = findThumbnailParent(view)
            if (thumb != null) {
                // The avatar stays clickable only outside selection mode, and only if it has a
                // click listener.
                thumb.isClickable = mode == SelectionMode.NONE && thumb.hasOnClickListeners()
            }
            if (checkRoot != null) {
                // Delete mode shows the check box. Other selection modes keep it invisible but
                // still taking space. NONE leaves its visibility alone and slides the check column
                // away.
                if (mode != SelectionMode.NONE) {
                    val shouldShow = mode == SelectionMode.DELETE
                    val checkView = checkRoot.findViewById<View>(R.id.check)!!
                    checkView.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
                }
                val selectionActive = mode != SelectionMode.NONE
                checkRoot.setShownAnimated(selectionActive, false)
            }
        }
    }

    /**
     * Works out which user a tap on the avatar should open from the entry type and direction,
     * looks that user up as overrideContact, and installs a ClickHandler. When no target is found,
     * the avatar is made unclickable and loses its hint.
     */
    fun updateClickListener(view: View?) {
        var handler: ClickHandler? = null
        val hint: String?
        var enabled: Boolean
        overrideContact = null
        val det = contact
        val msg = message
        if (det != null && msg != null) {
            enabled = true
            var name: String?
            if (msg is ContactHistoryItem) {
                // Outside channels the name stays null while the tap remains enabled. In a
                // channel, a missing sender disables the tap.
                if (det !is Channel) {
                    name = null
                } else {
                    val sender = msg.getLocation()
                    if (sender != null) {
                        name = sender.name
                    } else {
                        name = null
                        enabled = false
                    }
                }
            } else if (msg is LocalMessage) {
                name = session.getContactsSource().getUsername()
            } else if (msg is CacheEntry) {
                // Incoming images prefer the actor's name and fall back to the author. Outgoing
                // ones open the own user.
                if (msg.isIncoming()) {
                    val actor = msg.getActor()
                    name = if (actor != null) actor.name else msg.author
                } else {
                    name = session.getContactsSource().getUsername()
                }
            } else if (msg is TextMessage) {
                if (!msg.isIncoming()) {
                    name = session.getContactsSource().getUsername()
                } else {
                    val cu = msg.getLocation()
                    name = if (det is Channel && cu != null) cu.name else null
                    if (name == null) {
                        name = msg.author
                    }
                }
            } else if (msg is NoticeMessage || msg is OutgoingStatusMessage || msg is AlertMessage ||
                msg is TimedHistoryItem || msg is VoiceHistoryItem || msg is MarkerHistoryItem
            ) {
                // Moderation events open their target, and the tap is disabled when the target
                // name is empty.
                name = msg.getTargetName()
                enabled = !ImageUtils.isEmpty(name)
            } else if (msg is LocationHistoryItem) {
                if (msg.isIncoming()) {
                    val cu = msg.getLocation()
                    name = if (cu != null) cu.name else msg.author
                } else {
                    name = session.getContactsSource().getUsername()
                }
            } else if (msg is MultiTextHistoryItem || msg is SubjectHistoryItem) {
                if (msg.isIncoming()) {
                    val actor = msg.getActor()
                    if (actor != null) {
                        name = actor.name
                    } else {
                        // Without an actor, an incoming invite uses the invitee's name only when
                        // exactly one invitee is listed.
                        val invitees = if (msg is MultiTextHistoryItem) msg.lines else null
                        name = if (invitees != null && invitees.size == 1) invitees[0] else null
                    }
                } else {
                    name = session.getContactsSource().getUsername()
                }
            } else if (msg is HistoryItem2) {
                if (msg.isIncoming()) {
                    val cu = msg.getLocation()
                    name = if (det is Channel && cu != null) cu.name else null
                    if (name == null) {
                        name = msg.author
                    }
                } else {
                    name = session.getContactsSource().getUsername()
                }
            } else if (msg is MediaHistoryItem) {
                if (msg.isIncoming()) {
                    val cu = msg.getLocation()
                    name = if (det is Channel && cu != null) cu.name else null
                    if (name == null) {
                        name = msg.author
                    }
                } else {
                    name = session.getContactsSource().getUsername()
                }
            } else if (msg is CallHistoryItem) {
                // Incoming calls open the actor, outgoing calls the own user; an empty name
                // disables the tap.
                name = if (msg.isIncoming()) {
                    val pn = msg.getActor()
                    pn?.name
                } else {
                    session.getContactsSource().getUsername()
                }
                enabled = !ImageUtils.isEmpty(name)
            } else {
                name = null
                enabled = false
            }
            // The lookup runs only for a non-empty name, but the handler is installed whenever the
            // tap is enabled, even with a null name.
            if (enabled) {
                if (!ImageUtils.isEmpty(name)) {
                    overrideContact = session.getContactsSource().findUserByName(name)
                }
                handler = ClickHandler(this, name, det, msg, 1)
                hint = AppServices.languageManager.getString("details_profile")
            } else {
                hint = null
            }
        } else {
            hint = null
            enabled = false
        }
        // Listener, focus, clickability and hint are set on every call, so an earlier entry's
        // click target never carries over.
        view!!.setOnClickListener(handler)
        view.isFocusable = false
        view.isClickable = enabled
        view.contentDescription = hint
    }

    /** The text info's button opens its link through the listener, as a link in the text does. */
    fun onTextInfoButton(type: Any, data: Any) {
        selection?.onLinkClicked(type as app.history4.AppLog, data as String)
    }

    /**
     * Writes the body text and its button only when the text view's tag still equals this entry's
     * id. For example, a view tagged with another entry's id is left untouched.
     */
    fun bindTextInfo(textView: TextView?, button: Button?, textInfo: HistoryListItemTextInfo?) {
        val tag = textView!!.tag
        val current = getId()
        if (tag is String && tag == current) {
            var shownText: CharSequence? = null
            if (textInfo != null) {
                // Links are saved only when text info is present. A null textInfo empties and
                // hides the text and button without touching pendingItems.
                pendingItems = textInfo.links
                shownText = textInfo.text
            }
            textView.text = shownText ?: ""
            textView.visibility = if (shownText != null) View.VISIBLE else View.GONE
            val btnText = textInfo?.buttonText
            val btnType = textInfo?.buttonType
            val btnData = textInfo?.buttonUrl
            // The button gets a listener only when both its type and its URL exist. It is shown
            // whenever it has a label and enabled by the info's own flag.
            val clickListener = if (btnType != null && btnData != null) {
                ButtonClickListener(this, btnType, 4, btnData)
            } else null
            button!!.setOnClickListener(clickListener)
            button.visibility = if (btnText != null) View.VISIBLE else View.GONE
            button.isEnabled = textInfo != null && textInfo.buttonEnabled
            button.text = btnText
            button.isFocusable = false
        }
    }

    /**
     * Falls back to an empty string when the row has no entry.
     */
    override fun getId(): String = message?.id ?: ""

    /**
     * All history rows report the same view type, 1, so the list may recycle any of them for any
     * entry.
     */
    override fun getViewType(): Int {
        return 1
    }

    override fun setSelection(selection: HistoryListener?) {
        this.selection = selection
    }

    override fun getSelection(): HistoryListener? {
        return selection
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Holds one NameComparator for all rows. getInstance creates it with 6 on first use and
     * returns the same instance afterwards.
     */
    companion object {
        @JvmField
        var sharedInstance: NameComparator? = null

        @JvmStatic
        fun getInstance(): Comparator2 {
            val existing = sharedInstance
            return if (existing != null) {
                existing
            } else {
                val comparator = NameComparator(6)
                sharedInstance = comparator
                comparator
            }
        }
    }
}
