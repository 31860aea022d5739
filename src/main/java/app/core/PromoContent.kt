/*
 * Implements PromoData by parsing a promo JSON object into a title, subtitle, item pairs, image
 * names and extras, and also acts as a channel join listener that dispatches received messages.
 * Both roles share the same ten Any? fields: populate stores strings and lists in them, while the
 * ten-argument constructor stores collaborators. Each getter or dispatch step casts a field to the
 * type its role expects, so any one instance must stay in one role. When a channel is joined,
 * onChannelJoined locks the download listener, sends each message through dispatchMessage, then
 * releases the listener.
 */
package app.core

import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.calls2.CallChannel
import app.calls2.ChannelJoinListener
import app.callbacks.CallbackRouter
import app.history3.DownloadListener
import app.history3.HistoryItem
import app.history3.MessageItem
import app.history3.MessageStore
import app.history5.BaseEntry
import app.history5.HistoryItem2
import com.seldezo.ui.UiNotifier as HistoryManager
import app.history5.LocationHistoryItem
import app.history5.TextMessage
import app.messages.LocationMessage
import app.messages.MediaItem
import app.messages.Message2
import app.messages.TranslatableItem
import app.messages.TranslatedText
import app.messages.VoiceInMessage
import app.messaging.ImageMessageHandler
import app.signin.Campaign
import app.signin.PromoData
import app.ui.LogSink

import audio.TrackProvider

import com.google.android.material.sidesheet.a_2

import crypto.CryptoEngine

import le.e_2

import logging.LogUtils

import org.json.JSONObject

import tracking.ReceivedEvents

/**
 * Promo contents. The same fields also hold the collaborators used to dispatch
 * the messages of a joined channel.
 */
@Suppress("UNCHECKED_CAST")
class PromoContent : PromoData, ChannelJoinListener {
    /**
     * In the promo role, all fields start as null until populate fills them.
     */
    constructor()

    /**
     * The dispatch role (see CallHandler): each collaborator goes to the field whose comment names
     * it, and refresh dispatches the messages of a channel's active calls.
     */
    constructor(log: Any?, crypto: Any?, store: Any?, downloads: Any?, imageHandler: Any?, tracks: Any?, analytics: Any?, history: Any?, audio: Any?, settings: Any?) {
        // Collaborators land in the fields in argument order; audio goes into imageNamesValue,
        // which player reads back, and settings go into workDescriptionValue.
        titleOrLog = log
        subtitleOrCrypto = crypto
        buttonTextOrStore = store
        buttonUrlOrDownloads = downloads
        keywordOrImageHandler = imageHandler
        upsellTitleOrTracks = tracks
        upsellSubtitleOrAnalytics = analytics
        itemsOrHistory = history
        imageNamesValue = audio
        workDescriptionValue = settings
    }

    // Promo items, or the history manager.
    @JvmField
    var itemsOrHistory: Any? = null

    /**
     * This cast, like those in the other getters, is unchecked and throws ClassCastException when
     * the field holds a dispatch-role collaborator.
     */
    override val items: List<Pair<String, String>>?
        get() = itemsOrHistory as ArrayList<Pair<String, String>>?

    // Title, or the log.
    @JvmField
    var titleOrLog: Any? = null

    override val title: String?
        get() = titleOrLog as String?

    // Subtitle, or the crypto engine.
    @JvmField
    var subtitleOrCrypto: Any? = null

    override val subtitle: String?
        get() = subtitleOrCrypto as String?

    @JvmField
    var imageNamesValue: Any? = null

    override val imageNames: List<String>?
        get() = imageNamesValue as ArrayList<String>?

    // Button text, or the message store.
    @JvmField
    var buttonTextOrStore: Any? = null

    override val buttonText: String?
        get() = buttonTextOrStore as String?

    // Button URL, or the download listener.
    @JvmField
    var buttonUrlOrDownloads: Any? = null

    override val buttonUrl: String?
        get() = buttonUrlOrDownloads as String?

    // Keyword, or the image message handler.
    @JvmField
    var keywordOrImageHandler: Any? = null

    override val keyword: String?
        get() = keywordOrImageHandler as String?

    // Up-sell title, or the track provider source.
    @JvmField
    var upsellTitleOrTracks: Any? = null

    override val upsellTitle: String?
        get() = upsellTitleOrTracks as String?

    // Up-sell subtitle, or the analytics sink.
    @JvmField
    var upsellSubtitleOrAnalytics: Any? = null

    override val upsellSubtitle: String?
        get() = upsellSubtitleOrAnalytics as String?

    @JvmField
    var workDescriptionValue: Any? = null

    override val workDescription: String?
        get() = workDescriptionValue as String?

    /** In the dispatch role: the audio collaborator, which plays the received messages. */
    val player: Any?
        get() = imageNamesValue

    /** Whether the app is in the background now, which the received-message analytics report. */
    val appState: com.seldezo.ui.ForegroundState
        get() = com.seldezo.ui.ForegroundTracker.get()

    override fun populate(json: JSONObject?) {
        // A null json sets every field except items and image names to null; those two keep
        // whatever they held.
        val header = if (json == null) {
            null
        } else {
            json.optJSONObject("header")
        }

        titleOrLog = header?.optString("title")
        subtitleOrCrypto = header?.optString("subtitle")

        val content = if (json == null) {
            null
        } else {
            json.optJSONArray("content")
        }
        // With no content array, last is 0, so the loop runs once with a null child and adds
        // nothing; an empty array gives -1 and skips the loop. For example, three children give
        // last 2 and indices 0 to 2.
        val last = (if (content == null) 1 else content.length()) - 1

        var i = 0
        while (i <= last) {
            val child: JSONObject? = if (content == null) {
                null
            } else {
                content.optJSONObject(i)
            }

            if (child != null) {
                var title = child.optString("title")
                var subtitle = child.optString("subtitle")
                title = title ?: ""
                subtitle = subtitle ?: ""

                val item = Pair(title, subtitle)

                // Both lists are appended to, not replaced, so calling populate twice without
                // reset doubles them.
                var items = itemsOrHistory as ArrayList<Pair<String, String>>?
                if (items == null) {
                    items = ArrayList()
                }
                itemsOrHistory = items
                items.add(item)

                // Each child adds one entry to both lists, so image names stay in step with items.
                val imageName = child.optString("image") ?: ""
                var imageNames = imageNamesValue as ArrayList<String>?
                if (imageNames == null) {
                    imageNames = ArrayList()
                }
                imageNamesValue = imageNames
                imageNames.add(imageName)
            }

            // The loop ends through this break after the last index, not through the while test.
            if (i == last) {
                break
            }

            ++i
        }

        val extras = if (json == null) {
            null
        } else {
            json.optJSONObject("extras")
        }
        // When extras exists, missing keys give empty strings; a missing extras object sets all
        // six fields to null.
        buttonTextOrStore = extras?.optString("buttonText", "")
        buttonUrlOrDownloads = extras?.optString("buttonUrl", "")
        keywordOrImageHandler = extras?.optString("keyword", "")
        upsellTitleOrTracks = extras?.optString("upsellTitle", "")
        upsellSubtitleOrAnalytics = extras?.optString("upsellSubtitle", "")
        workDescriptionValue = extras?.optString("seldezoWorkDescription", "")
    }

    /**
     * Clears the fields of both roles, so in the dispatch role it drops every collaborator.
     */
    override fun reset() {
        titleOrLog = null
        subtitleOrCrypto = null
        imageNamesValue = null
        itemsOrHistory = null
        buttonTextOrStore = null
        buttonUrlOrDownloads = null
        keywordOrImageHandler = null
        upsellTitleOrTracks = null
        upsellSubtitleOrAnalytics = null
        workDescriptionValue = null
    }

    override fun getUrlWithCampaign(campaign: Campaign): String? {
        // A null button URL gives null; otherwise the URL, the campaign's string form and the
        // keyword are passed to a_2.D.
        val buttonUrl = buttonUrlOrDownloads as String? ?: return null
        return a_2.D(buttonUrl, campaign.toString(), keywordOrImageHandler as String?)
    }

    fun refresh(channel: CallChannel) = onChannelJoined(channel)

    override fun onChannelJoined(channel: CallChannel) {
        val callList = channel.getCallState()
        // Dispatch needs a call state with active calls and a message store; otherwise nothing is
        // dispatched and the download listener is not released.
        if (callList == null || callList.hasActiveCalls() == false || buttonTextOrStore as MessageStore? == null) {
            return
        }

        // The call state is read again here, so messages come from whatever getCallState returns
        // at this point.
        val callList2 = channel.getCallState()
        val messages = callList2?.getMessages()
        // Dispatch and the closing release both run under the download listener's lock, and
        // release runs even when there are no messages.
        synchronized(buttonUrlOrDownloads as DownloadListener) {
            if (messages != null) {
                for (message in messages) {
                    dispatchMessage(message)
                }
            }
            (buttonUrlOrDownloads as DownloadListener).release()
        }
    }

    fun dispatchMessage(message: Message2) {
        val subchannel = message.getSubchannel()
        // In the dispatch role this field holds the log, which is force-unwrapped only in the two
        // error logs.
        val log = titleOrLog as LogSink?
        if (subchannel == null) {
            log!!.error("(DISPATCH) No url provided for message from ${message.getTimestamp()}")
            return
        }

        // A non-null result from addEventMessage means the message is already stored, so it is
        // neither recorded nor downloaded again; with no store, this check is skipped.
        val store = buttonTextOrStore as MessageStore?
        val messageItem: MessageItem? = if (store != null) {
            store.addEventMessage(message.getContact(), message.getAuthor()?.getName(), message.getType(), message.getTimestamp())
        } else {
            null
        }
        if (messageItem != null) {
            LogUtils.logJoined("(DISPATCH) Not downloading message from ", message.getSubchannel(), " (message exists)", log)
            return
        }

        // The analytics sink is dereferenced only in the text and location branches, and each of
        // them sends every event its builder returns.
        val analytics: AnalyticsSink? = upsellSubtitleOrAnalytics as KeyedAnalyticsSink?
        val baseEntry: BaseEntry? = if (message is TranslatedText) {
            // TranslatedText is tested before TranslatableItem, so a message of both types is
            // reported as an alert and stored as a TextMessage.
            for (event in ReceivedEvents.buildAlertReceivedEvent(message.getContact(), message.getText(), message.getEmergencyId(), message.getTimestamp(), message.getBackground(), message.isEdited())) {
                analytics!!.sendEvent(event)
            }
            TextMessage(message)
        } else if (message is TranslatableItem) {
            for (event in ReceivedEvents.buildTextReceivedEvent(message.getContact(), message.getText(), message.getEmergencyId(), message.getTimestamp(), message.getBackground(), message.isEdited())) {
                analytics!!.sendEvent(event)
            }
            // Text entries get a new history item id from the crypto engine.
            HistoryItem2(message, (subtitleOrCrypto as CryptoEngine).generateId())
        } else if (message is LocationMessage) {
            for (event in ReceivedEvents.buildLocationReceivedEvent(message.getContact(), message.getEmergencyId(), message.getTimestamp(), message.getBackground(), message.isEdited())) {
                analytics!!.sendEvent(event)
            }
            LocationHistoryItem(message)
        } else {
            null
        }

        // A text or location entry is only marked as read in the store, and dispatch ends there;
        // no download is started for it.
        if (baseEntry != null) {
            if (store != null) {
                store.markItemRead(baseEntry)
            }
            return
        }

        // Only messages that produced no history entry reach this point: media goes to the image
        // handler, voice is downloaded, and anything else is logged as an error.
        if (message is MediaItem) {
            (keywordOrImageHandler as ImageMessageHandler).dispatch(message)
        } else if (message is VoiceInMessage) {
            val contact = message.getContact()
            val type = message.getTimestamp()

            val author = message.getAuthor()

            // The author's name is preferred, and the contact's name is used when the author or
            // its name is missing.
            val name = if (author == null || author.getName() == null) {
                message.getContact().name
            } else {
                author.getName()
            }

            val content = message.getContent()
            // The track provider is fetched from its holder for each voice message, and the track
            // opened at the message's position goes into the history item.
            val tracks = (upsellTitleOrTracks as e_2<TrackProvider>).get()
            val track = tracks.openTrack(message.position, null)
            // The item is enqueued with the history manager before the download starts, and the
            // download gets a CallbackRouter built from 23, the message and this object.
            val historyItem2 = HistoryItem(contact, type, name, content, "audio", track, message.header, -1, message.codecId, message.key, message.getSubchannel(), null, null, null, 0L, null, message.getLastUpdated(), 0, 0, message.getSequence(), 0.0, 0.0, null, null, message.getEmergencyId())
            (itemsOrHistory as HistoryManager).enqueue(historyItem2, null, message.getContact(), null)
            (buttonUrlOrDownloads as DownloadListener).download(historyItem2, message.getSubchannel(), message.getContact(), CallbackRouter(23, message, this))
        } else {
            log!!.error("(DISPATCH) Unable to attempt download for $message")
        }
    }
}
