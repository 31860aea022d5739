/*
 * Forwards a ServiceClient's calls to delegate with the same arguments in the same order, and
 * returns delegate's result, null or otherwise, without change. Only two calls differ: isDuplicate
 * answers false without asking delegate, and getAudioEngine builds a NoOpAnalytics instead of
 * forwarding. Exceptions thrown by delegate pass straight to the caller, since no call is wrapped
 * in a try. The class keeps no state except delegate, so any rules delegate has about threads or
 * call order still hold through it.
 */
package app.messages2

import app.account2.ButtonType
import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.analytics.NoOpAnalytics
import app.bus.CodeEventSource
import app.clock.BoolRef
import app.clock.TimeSource
import app.contacts.Channel
import app.contacts.ChannelEntry
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactItem
import app.contacts.ContactRepository
import app.contacts.ContactSelection
import app.contacts.ContactUser
import app.contacts.Group2
import app.core.Alerter
import app.core.CallAlertFilter
import app.crypto.Cipher
import app.crypto.CryptoEngine
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.history.HistoryStore
import app.history3.MessageStore
import app.inject.Provider
import app.messages.BluetoothAudioController
import app.messages.ChannelTextRequest
import app.messages.ContactTextRequest
import app.messages.FileRequest
import app.messages.ImageUploadResult
import app.messages.ItemTimingInfo
import app.messages.LocationRequest
import app.messages.Message2
import app.messages.MessageEvents
import app.messages.MessageItem
import app.messages.NotificationStateListener
import app.messages.OfflineVoiceEvents
import app.messages.PinnedItemsHolder
import app.messages.SendCallback
import app.messages.ServiceClient
import app.messages.SimpleButtonDevice
import app.messages.TimedItem
import app.messages.UploadCommand
import app.messages.VoiceSizedEvent
import app.messages.VoiceStateEvent
import app.messages.VoiceStatusEvent
import app.messages.VoiceTimedEvent
import app.net.AudioMessage
import app.net.Worker2
import app.plugins.PluginRegistry
import app.session2.SessionState
import app.ui.ChatEventListener
import app.ui.ChatLog
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.TalkStartReason
import app.ui.TaskRunner
import com.seldezo.transcriptions.Transcription
import com.seldezo.ui.ImageLimits
import com.seldezo.ui.SendImageParams
import messaging.FilterResult
import messaging.MessageHandlerFactory
import messaging.OutgoingMessageController
import messaging.OutgoingMessageRestrictionStatus
import org.json.JSONObject

/**
 * delegate is a public val, so callers can reach the wrapped client directly and bypass the two
 * calls this class answers itself.
 */
class EnvironmentWrapper(val delegate: ServiceClient) : ServiceClient {
    /**
     * Each query like this one reads delegate at the moment of the call. Nothing is cached, so two
     * calls in a row can differ if delegate's state changes between them.
     */
    override fun isAwaitingLogin(): Boolean = delegate.isAwaitingLogin()

    /**
     * id may be null and is handed on as null. status and the retrying and error flags reach
     * delegate exactly as given, as in the other update and log status forwards below.
     */
    override fun updateMessageStatus(id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.updateMessageStatus(id, status, retrying, error)

    override fun getVoiceSettings(): app.plugins2.ChatEventListener = delegate.getVoiceSettings()

    override fun getConnectionState(): Int = delegate.getConnectionState()

    override fun isSessionActive(): Boolean = delegate.isSessionActive()

    /**
     * A null from delegate comes back as null; the wrapper supplies no fallback.
     */
    override fun getPendingItem(): MessageStore? = delegate.getPendingItem()

    /**
     * signatureValid is the caller's own BoolRef object, so anything delegate stores in it is
     * visible to the caller after the call returns.
     */
    override fun createChannelItem(fromPipe: Boolean, parser: AudioMessage, json: JSONObject, tag: String, signatureValid: BoolRef): Group2? = delegate.createChannelItem(fromPipe, parser, json, tag, signatureValid)

    /**
     * Answers false for every message and never calls delegate.isDuplicate, so through this
     * wrapper no Message2 is reported as a duplicate, whatever delegate would say.
     */
    override fun isDuplicate(message: Message2): Boolean = false

    override fun isBusy(): Boolean = delegate.isBusy()

    /**
     * author may be null and goes through as null. The returned String is whatever delegate
     * builds, with no check or change here.
     */
    override fun formatTextMessage(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: EmergencyHandler): String = delegate.formatTextMessage(json, contact, author, fromSupernode, emergency)

    override fun setContactSource(contact: Contact, source: TalkStartReason) = delegate.setContactSource(contact, source)

    /**
     * The byte array and the address array are passed as the same references, not copies. Delegate
     * therefore sees later changes the caller makes to them, and the caller sees changes delegate
     * makes.
     */
    override fun createImageUploadNetworkCommand(imageBytes: ByteArray?, contentType: String?, serverAddresses: Array<String>?, serverId: String?): ImageUploadResult? = delegate.createImageUploadNetworkCommand(imageBytes, contentType, serverAddresses, serverId)

    override fun getUiHelper(): SendImageParams = delegate.getUiHelper()

    override fun createItemCommand(item: app.history3.MessageItem, contact: Contact): Worker2 = delegate.createItemCommand(item, contact)

    /**
     * timestamp and retrying go through untouched; the wrapper reads no clock and makes no retry
     * decision of its own.
     */
    override fun createMessageCommand(user: ContactDetails, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): TimedItem = delegate.createMessageCommand(user, message, historyId, timestamp, uumid, retrying)

    override fun createChannelCommand(channel: Group2): BluetoothAudioController = delegate.createChannelCommand(channel)

    /**
     * level is not range-checked here, so any Int, negative values included, reaches delegate as
     * given.
     */
    override fun createEmergencyMessage(contact: Contact, message: String?, level: Int, emergencyId: String?, uumid: String): VoiceTimedEvent? = delegate.createEmergencyMessage(contact, message, level, emergencyId, uumid)

    override fun createDisplayCommand(item: app.history3.MessageItem, contact: Contact): Worker2 = delegate.createDisplayCommand(item, contact)

    /**
     * Unit calls like this one run entirely inside delegate; the wrapper adds no work before or
     * after them.
     */
    override fun resetConnection() = delegate.resetConnection()

    override fun setSource(contact: Contact, source: ButtonType) = delegate.setSource(contact, source)

    override fun setStatusText(text: String?) = delegate.setStatusText(text)

    /**
     * The List is delegate's own object, returned without a copy, so its contents are whatever
     * delegate exposes.
     */
    override fun getSessionChannels(): List<OutgoingMessageRestrictionStatus> = delegate.getSessionChannels()

    override fun stopPlayback() = delegate.stopPlayback()

    override fun getChannelName(channel: Group2?): String? = delegate.getChannelName(channel)

    override fun getEmergencyLevel(channel: Boolean): Int = delegate.getEmergencyLevel(channel)

    /**
     * Coordinates and accuracy are forwarded as raw Doubles, so values such as NaN or a latitude
     * of 200.0 reach delegate unchanged.
     */
    override fun sendLocation(contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, events: SimpleButtonDevice?) = delegate.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events)

    override fun tryParseCommand(fromPipe: Boolean, parser: AudioMessage): Boolean = delegate.tryParseCommand(fromPipe, parser)

    override fun createMessageUpdate(message: Message2): FilterResult = delegate.createMessageUpdate(message)

    override fun isRunning3(): Boolean = delegate.isRunning3()

    override fun updateItemStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.updateItemStatus(type, id, status, retrying, error)

    override fun createEmergencyItem(channel: Contact, emergencyId: String, start: Boolean): Worker2 = delegate.createEmergencyItem(channel, emergencyId, start)

    /**
     * No return type is declared, so Kotlin infers it from delegate.commandSender, and it must
     * still fit the type ServiceClient declares.
     */
    override fun commandSender(channel: Group2) = delegate.commandSender(channel)

    override fun setUserVolume(username: String, gain: Int) = delegate.setUserVolume(username, gain)

    override fun notifyStatusChanged(id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.notifyStatusChanged(id, status, retrying, error)

    override fun notifyChanged() = delegate.notifyChanged()

    /**
     * events is handed to delegate as is, so any callbacks on it come from delegate's code, not
     * from this wrapper.
     */
    override fun sendMessage(contact: Contact, message: String?, events: MessageEvents?) = delegate.sendMessage(contact, message, events)

    override fun updateTranscriptionStatus(id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.updateTranscriptionStatus(id, status, retrying, error)

    override fun setLocationListener(cipher: Cipher?) = delegate.setLocationListener(cipher)

    /**
     * Adding and removing restrictions are two plain forwards. Any link between what is added here
     * and what removeRestriction later receives is kept by delegate alone.
     */
    override fun addRestriction(restriction: OutgoingMessageController) = delegate.addRestriction(restriction)

    override fun getPendingCount(): Int = delegate.getPendingCount()

    override fun setDisplayName(name: String?) = delegate.setDisplayName(name)

    override fun selectUser(user: Contact?) = delegate.selectUser(user)

    override fun sendUserAlert(user: ContactDetails, message: String?, events: SendCallback?, saveRecent: Boolean) = delegate.sendUserAlert(user, message, events, saveRecent)

    override fun getUserProfile(): ChannelEntry = delegate.getUserProfile()

    override fun createPinnedItems(contact: Contact, messageHash: String?): PinnedItemsHolder = delegate.createPinnedItems(contact, messageHash)

    override fun isMessagingEnabled(): Boolean = delegate.isMessagingEnabled()

    override fun getFileStore(): ConfigStore = delegate.getFileStore()

    override fun getUnreadCount(): Int = delegate.getUnreadCount()

    /**
     * This getter, getHistory and getHistoryStore call three separate delegate methods. Whether
     * they return one and the same HistoryStore depends on delegate.
     */
    override fun getNotificationManager(): HistoryStore = delegate.getNotificationManager()

    override fun getHistory(): HistoryStore = delegate.getHistory()

    override fun updateContactItem(contact: Contact, item: app.history3.MessageItem?, type: Int, sid: String?, hid: String?, retrying: Boolean) = delegate.updateContactItem(contact, item, type, sid, hid, retrying)

    override fun getVolume(username: String): Int = delegate.getVolume(username)

    override fun getHistoryStore(): HistoryStore = delegate.getHistoryStore()

    override fun updateFileStatus(id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.updateFileStatus(id, status, retrying, error)

    /**
     * level and source pass through unchecked, and a null source reaches delegate as null.
     */
    override fun sendChannelMessage(channel: Group2, message: String?, level: Int, events: SendCallback?, source: ButtonType?) = delegate.sendChannelMessage(channel, message, level, events, source)

    override fun getTime(): TimeSource = delegate.getTime()

    override fun getUsername(): String? = delegate.getUsername()

    override fun getSettings(): ChatEventListener? = delegate.getSettings()

    override fun removeRestriction(restriction: MessageHandlerFactory) = delegate.removeRestriction(restriction)

    /**
     * fromPipe, parser, json and command are handed on in the same order. The command string is
     * not parsed or validated here.
     */
    override fun dispatchCommand(fromPipe: Boolean, parser: AudioMessage, json: JSONObject, command: String) = delegate.dispatchCommand(fromPipe, parser, json, command)

    override fun hasChannel(name: String?): Boolean = delegate.hasChannel(name)

    override fun createOutgoingMessage(contact: Contact, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): VoiceStatusEvent? = delegate.createOutgoingMessage(contact, message, historyId, timestamp, uumid, retrying)

    override fun createChannelHistoryItem(channel: Group2, message: String?, historyId: String?, timestamp: Long, uumid: String): VoiceSizedEvent = delegate.createChannelHistoryItem(channel, message, historyId, timestamp, uumid)

    /**
     * Creates a new NoOpAnalytics on every call and never calls delegate.getAudioEngine. Two calls
     * therefore return two distinct objects, and delegate's engine is never reached through this
     * method.
     */
    override fun getAudioEngine(): KeyedAnalyticsSink = NoOpAnalytics()

    override fun createLocationMessage(contact: Contact, historyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?, uumid: String?, retry: Boolean): ItemTimingInfo = delegate.createLocationMessage(contact, historyId, latitude, longitude, reverseGeocodedLocation, accuracy, timestamp, emergencyId, uumid, retry)

    override fun isMuted2(): Boolean = delegate.isMuted2()

    override fun getContactDirectory(): ChatLog = delegate.getContactDirectory()

    override fun getLocationClient(): CryptoEngine = delegate.getLocationClient()

    /**
     * imageIndex and totalImages are not compared here, so a call such as index 3 of 2 images
     * still reaches delegate. Both image arrays may be null.
     */
    override fun sendImageMessage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long, imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?) = delegate.sendImageMessage(contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex, totalImages, contentType, subchannel, channelUser)

    override fun handleCommandError(command: String, reason: String?): Boolean = delegate.handleCommandError(command, reason)

    override fun setContactOnline(contact: Contact, forceOffline: Boolean, events: NotificationStateListener) = delegate.setContactOnline(contact, forceOffline, events)

    /**
     * The Boolean result is delegate's own; the wrapper does not combine it with the answers of
     * the other command handlers.
     */
    override fun processCommand(command: String, json: JSONObject?): Boolean = delegate.processCommand(command, json)

    override fun getLocation(): Cipher? = delegate.getLocation()

    override fun isAccountLocked(): Boolean = delegate.isAccountLocked()

    override fun getQueueSize(): Int = delegate.getQueueSize()

    /**
     * userAttempted is forwarded unchanged, and the Boolean answer comes straight from delegate.
     */
    override fun requestAudioFocus(userAttempted: Boolean): Boolean = delegate.requestAudioFocus(userAttempted)

    override fun updateItemState(id: String?, status: String, retrying: Boolean, error: Boolean) = delegate.updateItemState(id, status, retrying, error)

    override fun getConnectionCount(): Int = delegate.getConnectionCount()

    override fun getSessionKey(): String? = delegate.getSessionKey()

    /**
     * Ten arguments are forwarded in declared order. Several are Strings, so a caller that swaps,
     * say, source and contentType still compiles, and the values reach delegate in the wrong
     * slots.
     */
    override fun createVoiceMessage(contact: Contact, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, subchannel: String?, channelUser: String?, uumid: String?): VoiceStateEvent? = delegate.createVoiceMessage(contact, serverAddresses, serverId, source, timeSent, timeTaken, contentType, subchannel, channelUser, uumid)

    override fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean = delegate.canSendTo(contact, skipOfflineModeCheck)

    /**
     * runnable goes to delegate unwrapped. When and on which thread it runs is up to delegate, and
     * nothing here waits for it.
     */
    override fun postTask(runnable: Runnable) = delegate.postTask(runnable)

    /**
     * error, json and command may each be null and reach delegate as null. The Boolean comes back
     * unchanged.
     */
    override fun handleCommandFailure(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean = delegate.handleCommandFailure(subject, error, json, retrying, command)

    override fun isSending(): Boolean = delegate.isSending()

    override fun processCommandResponse(fromPipe: Boolean, parser: AudioMessage, json: JSONObject, command: String) = delegate.processCommandResponse(fromPipe, parser, json, command)

    override fun isWatching(): Boolean = delegate.isWatching()

    override fun sendChannelText(channel: Group2, text: String?, emergencyId: String?, source: ButtonType?) = delegate.sendChannelText(channel, text, emergencyId, source)

    override fun updateTextStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateTextStatus(messageId, status, isPending, hasError)

    override fun getSelection(): ContactSelection = delegate.getSelection()

    override fun getContactRepository(): ContactRepository = delegate.getContactRepository()

    override fun getEventBus(): CodeEventSource = delegate.getEventBus()

    override fun getAlerter(): Alerter = delegate.getAlerter()

    override fun getTalkBackState(): Boolean = delegate.getTalkBackState()

    override fun getCipher(): Cipher? = delegate.getCipher()

    override fun getPlaybackSpeed(): Int = delegate.getPlaybackSpeed()

    override fun resumeOrStop(resume: Boolean): Boolean = delegate.resumeOrStop(resume)

    override fun setVolumeForUser(username: String, volume: Int) = delegate.setVolumeForUser(username, volume)

    override fun isActive(): Boolean = delegate.isActive()

    override fun isEnabled(): Boolean = delegate.isEnabled()

    override fun isInternal(): Boolean = delegate.isInternal()

    override fun createImageUploadCommand(data: ByteArray?, type: String?, key: Array<String>?, thumbnail: String?): UploadCommand? = delegate.createImageUploadCommand(data, type, key, thumbnail)

    override fun getPriorityMode(username: String): Int = delegate.getPriorityMode(username)

    override fun isVoiceLevelAuto(): Boolean = delegate.isVoiceLevelAuto()

    override fun shouldKeepScreenOn(): Boolean = delegate.shouldKeepScreenOn()

    override fun getOfflineMessageLimit(): Int = delegate.getOfflineMessageLimit()

    override fun isContactAvailable(): Boolean = delegate.isContactAvailable()

    override fun getPendingContactAlias(): String? = delegate.getPendingContactAlias()

    override fun isCallAvailable(): Boolean = delegate.isCallAvailable()

    /**
     * payload and channelName may be null. fromSelf is forwarded without any check against
     * getUserId or getUsername.
     */
    override fun onCommand(subject: Contact, status: String?, payload: JSONObject?, fromSelf: Boolean, channelName: String?): Boolean = delegate.onCommand(subject, status, payload, fromSelf, channelName)

    override fun setSelectedSource(source: Contact?) = delegate.setSelectedSource(source)

    override fun queueUserAlert(user: ContactItem, text: String?, callback: SendCallback?, addToHistory: Boolean) = delegate.queueUserAlert(user, text, callback, addToHistory)

    override fun processCommandRequest(fromSelf: Boolean, parser: AudioMessage, json: JSONObject, command: String) = delegate.processCommandRequest(fromSelf, parser, json, command)

    override fun updateVoiceStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateVoiceStatus(messageId, status, isPending, hasError)

    override fun updateImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateImageStatus(messageId, status, isPending, hasError)

    override fun isCommandRestricted(command: String, argument: String?): Boolean = delegate.isCommandRestricted(command, argument)

    override fun getChannelCount(): Int = delegate.getChannelCount()

    /**
     * Signature checking happens only in delegate. The answer equals delegate.isSignatureValid for
     * the same arguments.
     */
    override fun isSignatureValid(isSelf: Boolean, parser: AudioMessage): Boolean = delegate.isSignatureValid(isSelf, parser)

    override fun getImageLimits(): ImageLimits = delegate.getImageLimits()

    override fun getPluginRegistry(): PluginRegistry = delegate.getPluginRegistry()

    override fun getMessageStore(): MessageStore? = delegate.getMessageStore()

    override fun getAnalytics(): AnalyticsSink = delegate.getAnalytics()

    override fun getCallAlertFilter(): CallAlertFilter = delegate.getCallAlertFilter()

    override fun getConfig(): ConfigStore = delegate.getConfig()

    override fun getCrypto(): CryptoEngine = delegate.getCrypto()

    /**
     * A null name is forwarded as null, and delegate decides what that lookup returns.
     */
    override fun containsContact(name: String?): Boolean = delegate.containsContact(name)

    /**
     * The nullable request built by delegate is returned as is, so a null here means delegate
     * produced none.
     */
    override fun createContactTextCommand(contact: Contact, text: String?, recipient: String?, tag: Long, tag2: String?, serverRank: Boolean): ContactTextRequest? = delegate.createContactTextCommand(contact, text, recipient, tag, tag2, serverRank)

    override fun createChannelTextCommand(channel: Channel, text: String?, recipient: String?, tag: Long, uumid: String): ChannelTextRequest = delegate.createChannelTextCommand(channel, text, recipient, tag, uumid)

    override fun createLocationCommand(contact: Contact, text: String?, latitude: Double, longitude: Double, altitude: String?, heading: Double, tag: Long, address: String?, uumid: String?, serverRank: Boolean): LocationRequest = delegate.createLocationCommand(contact, text, latitude, longitude, altitude, heading, tag, address, uumid, serverRank)

    /**
     * names may be null and size is not checked, so a negative size reaches delegate unchanged.
     */
    override fun createFileCommand(contact: Contact, names: Array<String>?, text: String?, recipient: String?, size: Long, tag: Long, type: String?, address: String?, thumbnail: String?, uumid: String?): FileRequest = delegate.createFileCommand(contact, names, text, recipient, size, tag, type, address, thumbnail, uumid)

    override fun receiveVoiceMessage(contact: Contact, data: ByteArray?, header: ByteArray?, codec: String?, duration: Long, sampleRate: Int, frameSize: Int, messageId: String?, recipient: String?, sender: ContactUser?) = delegate.receiveVoiceMessage(contact, data, header, codec, duration, sampleRate, frameSize, messageId, recipient, sender)

    /**
     * z is forwarded unchanged, and events is the caller's own object, handed on without wrapping.
     */
    override fun checkOfflineVoice(contact: Contact, z: Boolean, events: OfflineVoiceEvents) = delegate.checkOfflineVoice(contact, z, events)

    override fun isSendAllowed(contact: Contact, z: Boolean): Boolean = delegate.isSendAllowed(contact, z)

    override fun updateTranscription(contact: Contact, messageId: String?, transcription: Transcription?, text: String?, z: Boolean) = delegate.updateTranscription(contact, messageId, transcription, text, z)

    override fun logImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.logImageStatus(messageId, status, isPending, hasError)

    override fun getConnectionInfo(): OnlineStateManager = delegate.getConnectionInfo()

    /**
     * Returns delegate's Provider object itself rather than a TaskRunner taken from it. Any lookup
     * happens later, when the caller uses the provider.
     */
    override fun getTaskRunner(): Provider<TaskRunner> = delegate.getTaskRunner()

    override fun getLogger(): LogSink = delegate.getLogger()

    override fun getMediaPlayer(): LogSink = delegate.getMediaPlayer()

    override fun getSettingsStore(): CodeEventSource = delegate.getSettingsStore()

    override fun getUserId(): String = delegate.getUserId()

    /**
     * These state checks are separate calls to delegate. A sequence such as isOnline then isReady
     * can see delegate change state in between.
     */
    override fun isConnecting(): Boolean = delegate.isConnecting()

    override fun isLoggedIn(): Boolean = delegate.isLoggedIn()

    override fun isMuted(): Boolean = delegate.isMuted()

    override fun isOnline(): Boolean = delegate.isOnline()

    override fun isPaused(): Boolean = delegate.isPaused()

    override fun isReady(): Boolean = delegate.isReady()

    override fun isRunning(): Boolean = delegate.isRunning()
}
