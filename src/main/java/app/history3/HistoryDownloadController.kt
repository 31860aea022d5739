/*
 * Downloads offline message history for connected channels and files each returned item into local
 * stores, contact lists and recents. invoke sets the scope: it stops when history is off, else
 * requests metadata for the selected channel, the only connected channel, or all connected
 * channels from a computed start time. processHistory handles one batch: it sends analytics for
 * others' messages, stores locations, alerts and texts by type, and queues images and accepted
 * voice messages for media download. It then blocks on the shared semaphore until each issued
 * download has reported, and logs completion with the shared counter. finishChannelDownload clears
 * the subscribed flag that invoke sets and posts the same filter event.
 */
package app.history3

import app.net.getRecents
import app.account3.ConnectionState
import app.analytics.MutableEvent
import app.bus.CodeEventSource
import app.callbacks.RunnableDispatcher
import app.channel.ChannelUserImpl
import app.clock.TimeSource
import app.contacts.ChannelNavigator
import app.contacts.ContactManager
import app.contacts.Group2
import app.core.SessionStateHolder
import app.dispatch2.ConfigStore
import app.event.FilterEvent
import app.history5.TextMessage
import app.history5.LocationHistoryItem
import app.log.AppUtils
import app.metrics.AnalyticsValues
import app.net.ClientSession
import app.session.HistoryRequest
import app.session.HistoryRequest2
import app.ui.ErrorReporter
import audio.PlayerController
import com.seldezo.client.recents.RecentItem
import com.seldezo.ui.ActivityTransitionTracker
import com.seldezo.ui.MultiCallbackHandler
import kotlin.jvm.internal.Ref
import java.util.UUID
import java.util.concurrent.Semaphore

/**
 * Text and alert items go through separate HistorySources, so each kind is written to its own
 * store provider and recents list and checked against its own active account.
 */
class HistoryDownloadController(
    val networkCoreEnvironment: ClientSession,
    val historyDownloader: DownloadListener,
    val config: ConfigStore,
    val time: TimeSource,
    val pttBus: CodeEventSource,
    val diagnostics: ErrorReporter,
    val activityTracker: ActivityTransitionTracker,
    val audioManager: PlayerController,
    val analytics: UpsellAnalytics,
    val contactSelector: ChannelNavigator,
    val contactManager: ContactManager,
    val textSources: HistorySources,
    val alertSources: HistorySources,
    val voiceMessageHandler: SessionStateHolder
) : ItemResolver {

    /** The session, under the names that the download callbacks use. */
    val networkEnvironment: ClientSession get() = networkCoreEnvironment
    val environment: ClientSession get() = networkCoreEnvironment

    /** Gains one permit each time a media download reports its result. */
    val semaphore = Semaphore(0)

    /**
     * Clears the subscribed flag set in invoke and, only when no more history is pending, raises
     * the new-message count by one, so 0 becomes 1. The posted filter event is the same one invoke
     * posts after subscribing.
     */
    fun finishChannelDownload(contact: Group2, hasMore: Boolean) {
        contact.setSubscribed(false)
        if (!hasMore) {
            contact.setNewMessageCount(contact.getNewMessageCount() + 1)
        }
        val event = FilterEvent(emptyList(), emptyList(), emptyList(), true)
        pttBus.post(event)
    }

    /**
     * Files one batch of history items for a contact; with items it returns only after logging
     * completion, which for media means after every issued download has reported.
     */
    fun processHistory(contact: Group2?, items: ArrayList<HistoryItem>?, location: MessageStore?, historyId: String, start: Long, hasMore: Boolean, reason: String?, complete: Boolean) {
        if (!items.isNullOrEmpty()) {
            val pendingDownloads = ArrayList<HistoryItem>()
            val active = activityTracker.active
            // Truncates toward zero, so a volume of 0.737 gives 73; it is read once, so every
            // event in the batch reports the same value.
            val volumePercent = (audioManager.getVolume() * 100).toInt()
            for (item in items) {
                var type: String? = null
                val sender = item.getSender()
                val sentAt = item.getTimestamp()
                // Report every message received from someone else
                if (sender != networkCoreEnvironment.getUsername() && contact != null) {
                    // Maps item types to analytics labels; any other type leaves type null and
                    // sends no event, though the item is still filed below.
                    when (item.getType()) {
                        "channel_text_message", "text_message" -> type = "text"
                        "message" -> type = "voice"
                        "image" -> type = "image"
                        "channel_alert", "alert" -> type = "alert"
                        "send_location" -> type = "location"
                        else -> type = null
                    }
                    if (type != null) {
                        val event = MutableEvent("message_received", 0)
                        event.withProperty("type", type)
                        event.withProperty("from_value", contact.getAlias())
                        event.withProperty("from", contact.getTitle())
                        event.withProperty("instancy", "history only")
                        event.withProperty("audio_accessory", AnalyticsValues.audioAccessory(audioManager))
                        event.withProperty("audio_mode", AnalyticsValues.audioMode(audioManager))
                        event.withProperty("delay", AppUtils.getDelay(sentAt))
                        event.withProperty("in_background", active)
                        event.withProperty("offline_message", true)
                        event.withProperty("volume", volumePercent)
                        if (type == "voice") {
                            event.withProperty("voice_value", item.getVoiceValue())
                        }
                        analytics.analytics.sendEvent(event)
                    }
                }
                val entryTime = item.getEntryTime()
                val extra = item.getExtra()
                val itemContact = item.getContact()
                // Filing depends only on the item's type, not on whether an event was sent;
                // unlisted types are skipped, and images always wait for media download.
                when (item.getType()) {
                    "image" -> pendingDownloads.add(item)
                    "send_location" -> {
                        // Needs the send-location setting and a store from getVoiceCall; when
                        // either is missing the item is dropped with no recents entry.
                        if (config.getEnableSendLocation().value as Boolean) {
                            val store = networkCoreEnvironment.getVoiceCall()
                            if (store != null) {
                                val username = networkCoreEnvironment.getUsername()
                                // An item is incoming when its sender differs from the session
                                // username; only incoming locations are added to the contact's
                                // item list, but both kinds are stored and update recents.
                                val isIncoming = sender != username
                                val location = LocationHistoryItem(
                                    item.getTimestamp(),
                                    item.getExtra() ?: "",
                                    isIncoming,
                                    itemContact.name,
                                    itemContact is Group2,
                                    if (!sender.isNullOrEmpty()) ChannelUserImpl(sender) else null,
                                    item.getLatitude(),
                                    item.getLongitude(),
                                    item.getLabel(),
                                    0.0,
                                    null,
                                    item.getText() ?: ""
                                )
                                store.insert(location)
                                if (isIncoming) {
                                    itemContact.addItem(location)
                                }
                                val recentItem = RecentItem(512, itemContact.getId(), item.getTimestamp(), isIncoming, item.getLabel(), itemContact.type, itemContact.name, itemContact.getNote(), location.id ?: "")
                                recentItem.contact = itemContact
                                recentItem.extra = extra
                                recentItem.timestamp = item.getTimestamp()
                                recentItem.latitude = item.getLatitude()
                                recentItem.longitude = item.getLongitude()
                                networkCoreEnvironment.getRecents().update(recentItem)
                            }
                        }
                    }
                    "message" -> {
                        // Voice items are queued for media download only when the session state
                        // holder accepts them; a false result leaves them out of the batch's
                        // downloads.
                        if (voiceMessageHandler.processHistoryItem(item, null, itemContact, contactManager)) {
                            pendingDownloads.add(item)
                        }
                    }
                    "alert", "channel_alert" -> {
                        if (config.getAllowCallAlertMessage().value as Boolean) {
                            val sources = alertSources
                            val store = sources.historyProvider.get() as MessageStore?
                            if (store != null) {
                                val account = sources.getActiveAccount()
                                // An alert is the user's own when its sender equals the active
                                // account's username; with no account this holds only for a null
                                // sender.
                                val isOwn = sender == account?.username
                                val priority = item.getPriority()
                                val recentItem: RecentItem
                                // Others' alerts are stored as incoming with the sender as user
                                // and added to the contact; own alerts are stored as outgoing with
                                // no user and are not added to the contact.
                                if (!isOwn) {
                                    val user = if (!sender.isNullOrEmpty()) ChannelUserImpl(sender) else null
                                    val alert = TextMessage(true, itemContact.getDisplayName(), itemContact.isChannel(), item.getText(), item.getTimestamp(), item.getAlertLevel(), user)
                                    alert.setPriority(priority)
                                    alert.setEntryTime(itemContact, entryTime)
                                    store.insert(alert)
                                    if (contactManager != null) {
                                        contactManager.addContactMessage(itemContact, alert)
                                    } else {
                                        itemContact.addItem(alert)
                                    }
                                    recentItem = RecentItem(2, itemContact.getId() ?: "", item.getTimestamp(), alert.isIncoming(), alert.text, itemContact.type, itemContact.name, itemContact.getNote(), alert.getMessageId() ?: "")
                                } else {
                                    val alert = TextMessage(false, itemContact.getDisplayName(), itemContact.isChannel(), item.getText(), item.getTimestamp(), item.getAlertLevel(), null)
                                    alert.setPriority(priority)
                                    alert.setEntryTime(itemContact, entryTime)
                                    store.insert(alert)
                                    recentItem = RecentItem(2, itemContact.getId() ?: "", item.getTimestamp(), alert.isIncoming(), alert.text, itemContact.type, itemContact.name, itemContact.getNote(), alert.getMessageId() ?: "")
                                }
                                // Both alert branches get the same recents fields and are marked
                                // as coming from history.
                                recentItem.contact = itemContact
                                recentItem.extra = extra
                                recentItem.timestamp = sentAt
                                recentItem.fromHistory = true
                                sources.recents.add(recentItem)
                            }
                        }
                    }
                    "channel_text_message", "text_message" -> {
                        // Texts need the allow-text setting and a store from textSources; a null
                        // message from either add call means no recents entry.
                        if (config.getAllowTextMessage().value as Boolean) {
                            val sources = textSources
                            val store = sources.historyProvider.get() as MessageStore?
                            if (store != null) {
                                val account = sources.getActiveAccount()
                                val recentItem: RecentItem?
                                if (sender != account?.username) {
                                    val user = if (!sender.isNullOrEmpty()) ChannelUserImpl(sender) else null
                                    // Incoming text is stored with addTextMessageIn, which takes
                                    // the timestamp twice plus channel id, entry time, sender and
                                    // extra; own text goes through addTextMessage and then gets
                                    // its entry time and recipients set separately.
                                    val message = store.addTextMessageIn(
                                        item.getText(),
                                        itemContact,
                                        item.getTimestamp(),
                                        item.getTimestamp(),
                                        item.getChannelId(),
                                        item.getEntryTime(),
                                        user,
                                        item.getPriority(),
                                        item.getExtra()
                                    )
                                    if (message != null) {
                                        if (contactManager != null) {
                                            contactManager.addContactMessage(itemContact, message)
                                        } else {
                                            itemContact.addItem(message)
                                        }
                                        recentItem = RecentItem(message.getType(), itemContact.getId() ?: "", item.getTimestamp(), message.isLocal(), message.text, itemContact.type, itemContact.name, itemContact.getNote(), message.id ?: "")
                                    } else {
                                        recentItem = null
                                    }
                                } else {
                                    val message = store.addTextMessage(item.getText(), itemContact, item.getTimestamp(), false, item.getPriority())
                                    if (message != null) {
                                        message.setEntryTime(itemContact, entryTime)
                                        store.updateRecipients(message, 3, item.getTimestamp(), item.getPriority())
                                        recentItem = RecentItem(message.getType(), itemContact.getId() ?: "", item.getTimestamp(), message.isLocal(), message.text, itemContact.type, itemContact.name, itemContact.getNote(), message.id ?: "")
                                    } else {
                                        recentItem = null
                                    }
                                }
                                if (recentItem != null) {
                                    recentItem.contact = itemContact
                                    recentItem.extra = extra
                                    recentItem.timestamp = sentAt
                                    recentItem.fromHistory = true
                                    sources.recents.add(recentItem)
                                }
                            }
                        }
                    }
                }
            }
            // No image or accepted voice item: completion is logged with a count of 0 and nothing
            // waits.
            if (pendingDownloads.isEmpty()) {
                analytics.logOfflineDownloadCompleted(historyId, contact, time.now() - start, hasMore, 0, items, true, null)
                networkCoreEnvironment.getLogger().debug("(HISTORY) History download finished (no downloadable items)")
                return
            }
            networkCoreEnvironment.getLogger().debug("(HISTORY) Downloading media for " + pendingDownloads.size + " items")
            val ref = Ref.IntRef()
            // Counts only downloads actually started, so the wait below matches the callbacks that
            // can release permits; if every item is skipped, acquiring zero permits returns at
            // once.
            var issued = 0
            pendingDownloads.toList().forEach { item ->
                val id = io.valnetra.d_2.w(item.getMediaId()) as String? ?: item.getFallbackName()
                if (!id.isNullOrEmpty()) {
                    // The handler gets this controller, whose semaphore gains a permit when the
                    // download reports, plus the location store and the item.
                    historyDownloader.download(item, id, item.getContact(), MultiCallbackHandler(this, location, item, ref, 3))
                    issued++
                }
            }
            // Blocks the calling thread, ignoring interrupts, until issued permits exist; with
            // three downloads issued it returns only after the third reports, and never if one
            // never does.
            semaphore.acquireUninterruptibly(issued)
            // Every callback shares the same counter. Its value is read here after every issued
            // download has reported its result.
            analytics.logOfflineDownloadCompleted(historyId, contact, time.now() - start, hasMore, ref.element, items, true, null)
            return
        }
        // Reached only for a null or empty batch: logs an empty item list with the caller's
        // complete flag and reason.
        analytics.logOfflineDownloadCompleted(historyId, contact, time.now() - start, hasMore, 0, emptyList(), complete, reason)
        // A report is filed only when the contact's new-message count is exactly 2; a null contact
        // skips it.
        if (contact != null && contact.getNewMessageCount() == 2) {
            diagnostics.submitReport("Automatic log on failed history download")
        }
    }

    /**
     * Starts an offline history download for a channel snapshot unless historyHours is 0 or server
     * history is off. One channel is requested with HistoryRequest2 when the selection matches a
     * connected channel or exactly one is connected; otherwise all connected names go into one
     * HistoryRequest.
     */
    override fun invoke(channelDataSnapshot: List<ConnectionState>, hasMore: Boolean) {
        val historyDuration = (networkCoreEnvironment.accountManager.historyHours().value as Number).toInt()
        if (historyDuration == 0) {
            networkCoreEnvironment.getLogger().debug("(HISTORY) Skipping offline download (history is disabled)")
            return
        }
        if (!(config.getServerHistory().value as Boolean)) {
            networkCoreEnvironment.getLogger().debug("(HISTORY) Skipping offline download (setting is disabled)")
            return
        }
        // With no connected channels the last branch still sends a HistoryRequest, with an empty
        // name list.
        val channels = channelDataSnapshot.filter { it.connected }.toList()
        val activeItem = contactSelector.selectionState.contact
        val activeGroup = activeItem as? Group2
        val matchingChannel = if (activeGroup != null) channels.find { it.name == activeGroup.name } else null
        // Non-null only when the selection is a Group2 whose name matches a connected channel; it
        // is then the selection itself.
        val activeChannelInfo = if (matchingChannel != null) activeItem as Group2 else null
        // Latest sentAt over connected channels, 0 when there are none; a latest value of -1 is
        // also treated as 0.
        val lastSeen = channels.maxOfOrNull { it.sentAt } ?: 0L
        val getLastTimestamp = if (lastSeen == -1L) 0L else lastSeen
        // With historyDuration -1 or -2 the start is the latest channel timestamp alone; otherwise
        // it is the later of that and now minus the duration. Example: 24 hours, now 100,000,000
        // ms and latest 10,000,000 give 100,000,000 - 86,400,000 = 13,600,000. Only the combined
        // request uses this start.
        val targetTimestamp = time.now()
        // History duration is given in hours
        val finalTimestamp = if (historyDuration == -1 || historyDuration == -2) getLastTimestamp else maxOf(getLastTimestamp, targetTimestamp - historyDuration * 3600000L)
        networkCoreEnvironment.getLogger().debug("(HISTORY) Downloading message metadata for ${channels.size} channels starting from $finalTimestamp")
        // May be null; it is handed to the metadata callback as is.
        val messageStore = networkCoreEnvironment.getVoiceCall()
        if (activeChannelInfo != null) {
            // The selection's name equals the matching channel's name.
            val activeChannelName = matchingChannel!!.name
            val activeChannelAt = matchingChannel.sentAt
            val request = HistoryRequest2(networkCoreEnvironment, activeChannelName, activeChannelAt, time)
            networkCoreEnvironment.getLogger().debug("(HISTORY) Downloading message metadata for active channel " + activeChannelInfo.name)
            val currentTime = time.now()
            // Marks the channel subscribed for the download, which finishChannelDownload clears.
            // lastSeen2 is set to now only when no new messages are counted, so an existing count
            // keeps its old mark.
            activeChannelInfo.setSubscribed(true)
            if (activeChannelInfo.getNewMessageCount() == 0) {
                activeChannelInfo.setLastSeen2(currentTime)
            }
            pttBus.post(FilterEvent(emptyList(), emptyList(), emptyList(), true))
            // Each single-channel download gets a fresh random id, passed to both the start log
            // and the metadata callback.
            val historyId = UUID.randomUUID().toString()
            analytics.logOfflineDownloadStarted(activeChannelInfo, historyId, hasMore)
            request.send(null, HistoryMetadataCallback(this, activeChannelInfo, request, messageStore, historyId, currentTime, hasMore))
        } else {
            // Only exactly one connected channel takes this path; zero or several go to the
            // combined request.
            val nearestChannel = if (channels.size == 1) channels.getOrNull(0) else null
            if (nearestChannel != null) {
                // A null name ends the call with no request or log.
                val channelName = nearestChannel.name ?: return
                val rcvTimestamp = nearestChannel.receivedAt
                // Uses receivedAt unless it is negative, then sentAt; receivedAt -1 and sentAt
                // 5000 give 5000.
                val channelTimestamp = if (rcvTimestamp < 0) nearestChannel.sentAt else rcvTimestamp
                val request = HistoryRequest2(networkCoreEnvironment, channelName, channelTimestamp, time)
                networkCoreEnvironment.getLogger().debug("(HISTORY) Downloading message metadata for only channel $channelName")
                // If the lookup yields no Group2, the request still goes out with a null group,
                // and the subscription and lastSeen2 changes are skipped.
                val channelContact = networkCoreEnvironment.getAccount().findContact(channelName, true)
                val group = channelContact as? Group2
                val currentTime = time.now()
                if (group != null) {
                    group.setSubscribed(true)
                    if (group.getNewMessageCount() == 0) {
                        group.setLastSeen2(currentTime)
                    }
                }
                val historyId = UUID.randomUUID().toString()
                analytics.logOfflineDownloadStarted(group, historyId, hasMore)
                request.send(null, HistoryMetadataCallback(this, group, request, messageStore, historyId, currentTime, hasMore))
            } else {
                val stringChannels = ArrayList(channels.map { it.name })
                val request = HistoryRequest(networkCoreEnvironment, stringChannels, time, finalTimestamp)
                // Results of the combined request go to a RunnableDispatcher built on this
                // controller, not a HistoryMetadataCallback, and no start event or history id is
                // logged.
                request.send(null, RunnableDispatcher(this, 28))
            }
        }
    }
}
