package app.messages

import app.account2.ButtonType
import app.analytics.KeyedAnalyticsSink
import app.clock.BoolRef
import app.clock.TimeSource
import app.contacts.ChannelEntry
import app.contacts.ChannelUser
import app.contacts.ContactDetails
import app.contacts.ContactRepository
import app.contacts.Contact
import app.contacts.Group2
import app.crypto.Cipher
import app.crypto.CryptoEngine
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.history.HistoryStore
import app.history3.MessageStore
import app.net.AudioMessage
import app.net.Worker2
import app.session2.SessionState
import app.ui.ChatEventListener
import app.ui.ChatLog
import app.ui.TalkStartReason
import com.seldezo.ui.SendImageParams
import messaging.FilterResult
import messaging.MessageHandlerFactory
import messaging.OutgoingMessageController
import messaging.OutgoingMessageRestrictionStatus
import org.json.JSONObject
import app.core.Alerter
import app.analytics.AnalyticsSink
import app.core.CallAlertFilter
import app.contacts.Channel
import app.contacts.ContactItem
import app.contacts.ContactSelection
import app.contacts.ContactUser
import app.bus.CodeEventSource
import com.seldezo.ui.ImageLimits
import app.plugins.PluginRegistry
import com.seldezo.transcriptions.Transcription

/**
 * Extends SessionState, so implementors also provide the session queries declared there, such as
 * online, connecting and user id.
 */
interface ServiceClient : SessionState, app.account.AccountState, audio.ContactVolumes {
    fun isAwaitingLogin(): Boolean

    fun updateMessageStatus(id: String?, status: String, retrying: Boolean, error: Boolean)

    /**
     * Qualified because the imported app.ui.ChatEventListener is a different type, the one
     * getSettings returns.
     */
    fun getVoiceSettings(): app.plugins2.ChatEventListener

    fun getConnectionState(): Int

    fun isSessionActive(): Boolean

    fun getPendingItem(): MessageStore?

    fun createChannelItem(
        fromPipe: Boolean,
        parser: AudioMessage,
        json: JSONObject,
        tag: String,
        signatureValid: BoolRef
    ): Group2?

    fun isDuplicate(message: Message2): Boolean

    fun isBusy(): Boolean

    fun formatTextMessage(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        fromSupernode: Boolean,
        emergency: EmergencyHandler
    ): String

    fun setContactSource(contact: Contact, source: TalkStartReason)

    /**
     * serverAddresses and serverId default to null, so the two-argument form passes neither. The
     * result may be null.
     */
    fun createImageUploadNetworkCommand(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<String>? = null,
        serverId: String? = null
    ): ImageUploadResult?

    fun getUiHelper(): SendImageParams

    fun createItemCommand(
        item: app.history3.MessageItem,
        contact: Contact
    ): Worker2

    /**
     * Same parameters as createOutgoingMessage except that the recipient is ContactDetails rather
     * than Contact, and the result is non-null.
     */
    fun createMessageCommand(
        user: ContactDetails,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): TimedItem

    fun createChannelCommand(channel: Group2): BluetoothAudioController

    /**
     * uumid is non-null here, unlike the message commands, while the result may be null.
     */
    fun createEmergencyMessage(
        contact: Contact,
        message: String?,
        level: Int,
        emergencyId: String?,
        uumid: String
    ): VoiceTimedEvent?

    fun createDisplayCommand(
        item: app.history3.MessageItem,
        contact: Contact
    ): Worker2

    /** The pin_message request for [item] in [channel] ([createDisplayCommand]); isDone tells whether the server took it. */
    fun createPinJob(item: app.history3.MessageItem, channel: Group2): Worker2 = createDisplayCommand(item, channel)

    /** The unpin_message request for [item] in [channel] ([createItemCommand]). */
    fun createUnpinJob(item: app.history3.MessageItem, channel: Group2): Worker2 = createItemCommand(item, channel)

    fun resetConnection()

    fun setSource(contact: Contact, source: ButtonType)

    fun setStatusText(text: String?)

    fun getSessionChannels(): List<OutgoingMessageRestrictionStatus>

    /** Whether an outgoing message guard is active, so that only the channels it lets through take images. */
    fun hasChannelRestrictions(): Boolean = getSessionChannels().any { it.active }

    fun stopPlayback()

    fun getChannelName(channel: Group2?): String?

    fun getEmergencyLevel(channel: Boolean): Int

    fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: SimpleButtonDevice?
    )

    fun tryParseCommand(fromPipe: Boolean, parser: AudioMessage): Boolean

    fun createMessageUpdate(message: Message2): FilterResult

    fun isRunning3(): Boolean

    /**
     * The status methods share the shape id, status, retrying, error. This one adds a leading
     * type.
     */
    fun updateItemStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean)

    fun createEmergencyItem(channel: Contact, emergencyId: String, start: Boolean): Worker2

    /** The request that loads the channel's emergencies from the server (get_emergencies). */
    fun commandSender(channel: Group2): app.session.EmergenciesRequest

    /** Whether a call is under way; without anyCall, one that the paused session holds does not count. */
    fun isInCall(anyCall: Boolean): Boolean = getConnectionInfo().let { it.isInCall && (anyCall || !it.isCallPaused) }

    /**
     * Keyed by username, and getVolume reads with the same key.
     */
    fun setUserVolume(username: String, gain: Int)

    /** Sets the playback gain of one user's voice, as setUserVolume. */
    fun adjustVolume(username: String, gain: Int) = setUserVolume(username, gain)

    fun notifyStatusChanged(id: String?, status: String, retrying: Boolean, error: Boolean)

    /** Tells the session's listeners that the message list changed, as a group message does. */
    fun notifyChanged()

    /** Syncs the message store after a contact change: the session's listeners hear that the list changed. */
    fun triggerSync() = notifyChanged()

    fun sendMessage(contact: Contact, message: String?, events: MessageEvents?)

    /** A text typed on the chat screen to [channel], as [sendMessage]; [callback] is told whether it was sent. */
    fun sendChannelText(channel: Contact, text: String?, callback: (Boolean) -> Unit) =
        sendMessage(channel, text, object : SendCallback {
            override fun onResult(success: Boolean) = callback(success)
            override fun onSent(count: Int) = callback(true)
        })

    /** A text typed on the chat screen to [user], as [sendChannelText]. */
    fun sendText(user: Contact, text: String?, callback: (Boolean) -> Unit) = sendChannelText(user, text, callback)

    fun updateTranscriptionStatus(id: String?, status: String, retrying: Boolean, error: Boolean)

    fun setLocationListener(cipher: Cipher?)

    /** The master key that the supernode hands over on sign-in (kept as setLocationListener keeps it, read by getLocation). */
    fun setMasterKey(cipher: Cipher?) = setLocationListener(cipher)

    fun addRestriction(restriction: OutgoingMessageController)

    fun getPendingCount(): Int

    fun setDisplayName(name: String?)

    fun selectUser(user: Contact?)

    /** Selects the contact named [name], whose call waited while the service was disconnected; an unknown name selects nothing. */
    fun processPending(name: String?) {
        getContactRepository().findByName(name)?.let { selectUser(it) }
    }

    /** Tells the listeners of the contact named [name] that it changed (a message to it went out or was queued). */
    fun notifyContact(name: String?) {
        getContactRepository().findByName(name)?.notifyChanged()
    }

    /** Looks the contact named [name] up again in the repository; null when the name is unknown. */
    fun resolveContact(name: String?): Contact? = getContactRepository().resolveContact(getContactRepository().findByName(name))

    /**
     * saveRecent defaults to true, so callers must pass false explicitly to opt out.
     */
    fun sendUserAlert(
        user: ContactDetails,
        message: String?,
        events: SendCallback?,
        saveRecent: Boolean = true
    )

    fun getUserProfile(): ChannelEntry

    fun createPinnedItems(contact: Contact, messageHash: String?): PinnedItemsHolder

    fun isMessagingEnabled(): Boolean

    fun getFileStore(): ConfigStore

    fun getUnreadCount(): Int

    fun getNotificationManager(): HistoryStore

    /** The same history store as getNotificationManager, under the name that the send tasks use. */
    fun getHistory(): HistoryStore = getNotificationManager()

    /**
     * item, sid and hid may all be null, while type is always supplied.
     */
    fun updateContactItem(
        contact: Contact,
        item: app.history3.MessageItem?,
        type: Int,
        sid: String?,
        hid: String?,
        retrying: Boolean
    )

    fun getVolume(username: String): Int

    fun getHistoryStore(): HistoryStore

    fun updateFileStatus(
        id: String?,
        status: String,
        retrying: Boolean,
        error: Boolean
    )

    fun sendChannelMessage(
        channel: Group2,
        message: String?,
        level: Int,
        events: SendCallback?,
        source: ButtonType?
    )

    fun getTime(): TimeSource

    fun getUsername(): String?

    fun getSettings(): ChatEventListener?

    fun removeRestriction(restriction: MessageHandlerFactory)

    /**
     * Same parameters as processCommandResponse, and tryParseCommand takes only the first two.
     */
    fun dispatchCommand(
        fromPipe: Boolean,
        parser: AudioMessage,
        json: JSONObject,
        command: String
    )

    fun hasChannel(name: String?): Boolean

    /**
     * Nullable result, unlike createChannelHistoryItem, whose result type is non-null.
     */
    fun createOutgoingMessage(
        contact: Contact,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): VoiceStatusEvent?

    fun createChannelHistoryItem(
        channel: Group2,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): VoiceSizedEvent

    fun getAudioEngine(): KeyedAnalyticsSink

    fun createLocationMessage(
        contact: Contact,
        historyId: String?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        timestamp: Long,
        emergencyId: String?,
        uumid: String?,
        retry: Boolean
    ): ItemTimingInfo

    override fun isMuted2(): Boolean

    fun getContactDirectory(): ChatLog

    fun getLocationClient(): CryptoEngine

    /**
     * imageIndex is a position within totalImages. Both image byte arrays may be null.
     */
    fun sendImageMessage(
        contact: Contact,
        smallImageBytes: ByteArray?,
        largeImageBytes: ByteArray?,
        source: String?,
        timeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?
    )

    fun handleCommandError(
        command: String,
        reason: String?
    ): Boolean

    fun setContactOnline(
        contact: Contact,
        forceOffline: Boolean,
        events: NotificationStateListener
    )

    fun processCommand(command: String, json: JSONObject?): Boolean

    fun getLocation(): Cipher?

    fun isAccountLocked(): Boolean

    fun getQueueSize(): Int

    fun requestAudioFocus(userAttempted: Boolean): Boolean

    fun updateItemState(id: String?, status: String, retrying: Boolean, error: Boolean)

    fun getConnectionCount(): Int

    fun getSessionKey(): String?

    /** Sends the emergency alert of [emergencyId] to the emergency channel (see sendChannelText). */
    fun sendAlert(channel: Group2, text: String?, emergencyId: String?, source: ButtonType?) = sendChannelText(channel, text, emergencyId, source)

    fun createVoiceMessage(
        contact: Contact,
        serverAddresses: Array<String>?,
        serverId: String?,
        source: String?,
        timeSent: Long,
        timeTaken: Long,
        contentType: String?,
        subchannel: String?,
        channelUser: String?,
        uumid: String?
    ): VoiceStateEvent?

    fun canSendTo(
        contact: Contact,
        skipOfflineModeCheck: Boolean
    ): Boolean

    fun postTask(runnable: Runnable)

    fun handleCommandFailure(
        subject: Contact,
        error: String?,
        json: JSONObject?,
        retrying: Boolean,
        command: String?
    ): Boolean

    /** A message to the contact failed ([handleCommandFailure] for the message's command). */
    fun onMessageFailed(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean =
        handleCommandFailure(subject, error, json, retrying, command)

    fun isSending(): Boolean

    /** Whether the account holds a licence for the paid channel options; no class here keeps licence state, so none is held. */
    fun hasLicense(): Boolean = false

    /** Whether the service runs in limited mode, as it does without a licence. */
    fun isLimitedMode(): Boolean = !hasLicense()

    fun processCommandResponse(
        fromPipe: Boolean,
        parser: AudioMessage,
        json: JSONObject,
        command: String
    )

    fun isWatching(): Boolean

    /**
     * emergencyId and source are nullable, as in sendChannelMessage.
     */
    fun sendChannelText(
        channel: Group2,
        text: String?,
        emergencyId: String?,
        source: ButtonType?
    )

    // The members below are the ones that SessionMessenger implements and its tasks call.
    fun updateTextStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean)
    fun getSelection(): ContactSelection
    fun getContactRepository(): ContactRepository
    fun getEventBus(): CodeEventSource
    fun getAlerter(): Alerter
    fun getTalkBackState(): Boolean
    fun getCipher(): Cipher?
    fun getPlaybackSpeed(): Int
    fun resumeOrStop(resume: Boolean): Boolean
    fun setVolumeForUser(username: String, volume: Int)

    /** The contact's playback volume, as the profile's volume slider sets it (VolumeSeekListener). */
    override fun setVolume(name: String, value: Int) = setVolumeForUser(name, value)
    override fun isActive(): Boolean
    override fun isEnabled(): Boolean
    override fun isInternal(): Boolean
    fun createImageUploadCommand(data: ByteArray?, type: String?, key: Array<String>?, thumbnail: String?): UploadCommand?
    fun getPriorityMode(username: String): Int
    fun isVoiceLevelAuto(): Boolean
    fun shouldKeepScreenOn(): Boolean
    fun getOfflineMessageLimit(): Int
    /** What the service offers beyond live messages (see Features). */
    fun getFeatures(): Features = Features(this)

    /** The service's features, read from its limits and its config. */
    class Features(private val client: ServiceClient) {
        /** Messages that can't be delivered live wait on the server: the offline message limit is above 0. */
        fun isOfflineQueueEnabled(): Boolean = client.getOfflineMessageLimit() > 0

        /** The smart (on-demand) mode of the config is on. */
        fun isSmartEnabled(): Boolean = client.getConfig().getOnDemandAudioMode().value == true

        /** The service runs on an internal network. */
        fun isInternal(): Boolean = client.isInternal()
    }
    /** How many images may wait for a contact of [type] while offline: the channel limit for channels (types 1 and 3), the user limit otherwise. */
    fun getOfflineImageCount(type: Int): Int = Math.max((if (type == 1 || type == 3) getConfig().getOfflineChannelImages() else getConfig().getOfflineUserImages()).value, 0)
    fun isContactAvailable(): Boolean
    fun getPendingContactAlias(): String?
    fun isCallAvailable(): Boolean
    fun onCommand(subject: Contact, status: String?, payload: JSONObject?, fromSelf: Boolean, channelName: String?): Boolean
    fun setSelectedSource(source: Contact?)
    fun queueUserAlert(user: ContactItem, text: String?, callback: SendCallback?, addToHistory: Boolean)
    fun processCommandRequest(fromSelf: Boolean, parser: AudioMessage, json: JSONObject, command: String)
    fun updateVoiceStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean)
    fun updateImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean)
    fun isCommandRestricted(command: String, argument: String?): Boolean
    fun getChannelCount(): Int
    fun isSignatureValid(isSelf: Boolean, parser: AudioMessage): Boolean
    fun getImageLimits(): ImageLimits
    fun getPluginRegistry(): PluginRegistry
    fun getMessageStore(): MessageStore?
    fun getAnalytics(): AnalyticsSink
    fun getCallAlertFilter(): CallAlertFilter
    fun getConfig(): ConfigStore
    /** Whether voice messages are held to the config's maximum duration: it gives one above 0. */
    fun isDurationLimitEnabled(): Boolean = getConfig().getMaxVoiceDuration().value > 0
    /** The id of the emergency under way on [channel], or null when none is. */
    fun getEmergencyId(channel: Group2): String? {
        val emergency = app.ui.AppServices.emergencyProvider.get() as? EmergencyHandler ?: return null
        val current = emergency.getCurrentContact() ?: return null
        return if (current.isSameContact(channel)) emergency.getCurrentEmergencyId() else null
    }
    fun getCrypto(): CryptoEngine
    fun containsContact(name: String?): Boolean
    fun createContactTextCommand(contact: Contact, text: String?, recipient: String?, tag: Long, tag2: String?, serverRank: Boolean): ContactTextRequest?
    fun createChannelTextCommand(channel: Channel, text: String?, recipient: String?, tag: Long, uumid: String): ChannelTextRequest
    fun createLocationCommand(contact: Contact, text: String?, latitude: Double, longitude: Double, altitude: String?, heading: Double, tag: Long, address: String?, uumid: String?, serverRank: Boolean): LocationRequest
    fun createFileCommand(contact: Contact, names: Array<String>?, text: String?, recipient: String?, size: Long, tag: Long, type: String?, address: String?, thumbnail: String?, uumid: String?): FileRequest
    fun receiveVoiceMessage(contact: Contact, data: ByteArray?, header: ByteArray?, codec: String?, duration: Long, sampleRate: Int, frameSize: Int, messageId: String?, recipient: String?, sender: ContactUser?)
    fun checkOfflineVoice(contact: Contact, z: Boolean, events: OfflineVoiceEvents)
    fun isSendAllowed(contact: Contact, z: Boolean): Boolean
    /** Whether the user's channel rights are in force: online, where the server knows them. */
    fun isPrivileged(): Boolean = isOnline()
    /** The log that tells incoming messages already taken in from new ones (see getContactDirectory). */
    val messageFilter: ChatLog get() = getContactDirectory()
    fun updateTranscription(contact: Contact, messageId: String?, transcription: Transcription?, text: String?, z: Boolean)

    /** Logs an image send step; the same as updateImageStatus. */
    fun logImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) =
        updateImageStatus(messageId, status, isPending, hasError)
}
