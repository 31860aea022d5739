package app.messages2

import app.account2.ButtonType
import app.analytics.KeyedAnalyticsSink
import app.analytics.NoOpAnalytics
import app.bus.CodeEventSource
import app.clock.BoolRef
import app.clock.TimeSource
import app.contacts.ChannelEntry
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactRepository
import app.contacts.Group2
import app.crypto.Cipher
import app.crypto.CryptoEngine
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.history.HistoryStore
import app.history3.MessageItem
import app.history3.MessageStore
import app.messages.ImageUploadResult
import app.messages.ItemTimingInfo
import app.messages.LocationCallback
import app.messages.Message2
import app.messages.MessagePayload
import app.messages.NotificationStateListener
import app.messages.PinnedItemsHolder
import app.messages.SendCallback
import app.messages.ServiceClient
import app.messages.TimedItem
import app.messages.VoiceDataEvent
import app.messages.VoiceSizedEvent
import app.messages.VoiceStateEvent
import app.messages.VoiceStatusEvent
import app.messages.VoiceTimedEvent
import app.net.ResponseParser
import app.net.Worker2
import app.provider.Provider2
import app.ui.ChatEventListener
import app.ui.ChatLog
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.TalkStartReason
import app.voice.VoiceSettings
import com.seldezo.ui.SendImageParams
import messaging.FilterResult
import messaging.MessageHandlerFactory
import messaging.OutgoingMessageController
import org.json.JSONObject
import app.core.Alerter
import app.analytics.AnalyticsSink
import app.core.CallAlertFilter
import app.contacts.Channel
import app.messages.ChannelTextRequest
import app.contacts.ContactItem
import app.contacts.ContactSelection
import app.messages.ContactTextRequest
import app.contacts.ContactUser
import app.bus.EventBus
import app.messages.FileRequest
import com.seldezo.ui.ImageLimits
import app.messages.LocationRequest
import app.messages.MessageParser
import app.messages.OfflineVoiceEvents
import app.plugins.PluginRegistry
import app.messaging.SendReceiptTask
import com.seldezo.transcriptions.Transcription

/**
 * Forwards every member to delegate unchanged, with two exceptions: isDuplicate never asks
 * delegate, and getAudioEngine returns a no-op sink instead of delegate's. Any new ServiceClient
 * member must be forwarded here explicitly.
 */
class EnvironmentWrapper(val delegate: ServiceClient) : ServiceClient {
    /**
     * Read through on every access rather than cached, so it always reflects delegate's current
     * state.
     */
    override fun isAwaitingLogin(): Boolean = delegate.isAwaitingLogin()

    override val onlineStateManager: OnlineStateManager
        get() = delegate.onlineStateManager

    override fun updateMessageStatus(text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.updateMessageStatus(text, status, first, second)
    }

    override fun getVoiceSettings(): VoiceSettings? {
        return delegate.getVoiceSettings()
    }

    override fun getConnectionState(): Int {
        return delegate.getConnectionState()
    }

    override fun isSessionActive(): Boolean {
        return delegate.isSessionActive()
    }

    override fun getPendingItem(): MessageStore? {
        return delegate.getPendingItem()
    }

    override fun createChannelItem(flag: Boolean, parser: ResponseParser, json: JSONObject, tag: String, signatureValid: BoolRef): Group2? {
        return delegate.createChannelItem(flag, parser, json, tag, signatureValid)
    }

    /**
     * Always false, so through this wrapper no message is ever treated as a duplicate, whatever
     * delegate would say.
     */
    override fun isDuplicate(message: Message2): Boolean {
        return false
    }

    override fun isBusy(): Boolean {
        return delegate.isBusy()
    }

    override fun formatTextMessage(json: JSONObject, contact: Contact, author: ChannelUser?, flag: Boolean, emergency: EmergencyHandler): String? {
        return delegate.formatTextMessage(json, contact, author, flag, emergency)
    }

    override fun setContactSource(contact: Contact, source: TalkStartReason) {
        delegate.setContactSource(contact, source)
    }

    override fun createImageUploadCommand(data: ByteArray?, text: String?, values: Array<String>?, name: String?): ImageUploadResult? {
        return delegate.createImageUploadCommand(data, text, values, name)
    }

    override fun getUiHelper(): SendImageParams? {
        return delegate.getUiHelper()
    }

    override fun createItemCommand(item: MessageItem, contact: Contact): Worker2? {
        return delegate.createItemCommand(item, contact)
    }

    override fun createMessageCommand(user: ContactDetails, text: String?, name: String?, time: Long, id: String?, flag: Boolean): VoiceDataEvent? {
        return delegate.createMessageCommand(user, text, name, time, id, flag)
    }

    override fun getLocationProvider(): Provider2? {
        return delegate.getLocationProvider()
    }

    override fun createChannelCommand(channel: Group2): MessagePayload? {
        return delegate.createChannelCommand(channel)
    }

    override fun createEmergencyMessage(contact: Contact, text: String?, count: Int, name: String?, uumid: String): TimedItem? {
        return delegate.createEmergencyMessage(contact, text, count, name, uumid)
    }

    override fun createDisplayCommand(item: MessageItem, contact: Contact): Worker2? {
        return delegate.createDisplayCommand(item, contact)
    }

    override fun resetConnection() {
        delegate.resetConnection()
    }

    override fun setSource(contact: Contact, source: ButtonType) {
        delegate.setSource(contact, source)
    }

    override fun setStatusText(text: String?) {
        delegate.setStatusText(text)
    }

    override fun getSessionChannels(): List<Group2?>? {
        return delegate.getSessionChannels()
    }

    override fun stopPlayback() {
        delegate.stopPlayback()
    }

    override fun getChannelName(channel: Group2?): String? {
        return delegate.getChannelName(channel)
    }

    override fun getEmergencyLevel(flag: Boolean): Int {
        return delegate.getEmergencyLevel(flag)
    }

    override fun sendLocation(contact: Contact, latitude: Double, longitude: Double, address: String?, accuracy: Double, text: String?, callback: LocationCallback?) {
        delegate.sendLocation(contact, latitude, longitude, address, accuracy, text, callback)
    }

    override fun tryParseCommand(flag: Boolean, parser: ResponseParser): Boolean {
        return delegate.tryParseCommand(flag, parser)
    }

    override fun createMessageUpdate(message: Message2): FilterResult? {
        return delegate.createMessageUpdate(message)
    }

    override fun isRunning3(): Boolean {
        return delegate.isRunning3()
    }

    override fun updateItemStatus(code: Int, text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.updateItemStatus(code, text, status, first, second)
    }

    override fun createEmergencyItem(channel: Contact, emergencyId: String, flag: Boolean): Worker2? {
        return delegate.createEmergencyItem(channel, emergencyId, flag)
    }

    override fun updateUser(username: String, value: Int) {
        delegate.updateUser(username, value)
    }

    override fun notifyStatusChanged(text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.notifyStatusChanged(text, status, first, second)
    }

    override fun sendMessage(contact: Contact, text: String?, callback: SendCallback?) {
        delegate.sendMessage(contact, text, callback)
    }

    override fun updateTranscriptionStatus(text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.updateTranscriptionStatus(text, status, first, second)
    }

    override fun setLocationListener(listener: Cipher?) {
        delegate.setLocationListener(listener)
    }

    override fun addRestriction(restriction: OutgoingMessageController) {
        delegate.addRestriction(restriction)
    }

    override fun getPendingCount(): Int {
        return delegate.getPendingCount()
    }

    override fun setDisplayName(name: String?) {
        delegate.setDisplayName(name)
    }

    override fun selectUser(contact: Contact?) {
        delegate.selectUser(contact)
    }

    override fun sendUserAlert(user: ContactDetails, text: String?, event: VoiceTimedEvent?, flag: Boolean) {
        delegate.sendUserAlert(user, text, event, flag)
    }

    override fun getUserProfile(): ChannelEntry? {
        return delegate.getUserProfile()
    }

    override fun createPinnedItems(contact: Contact, text: String?): PinnedItemsHolder? {
        return delegate.createPinnedItems(contact, text)
    }

    override fun getServerName(): String? {
        return delegate.getServerName()
    }

    override fun isMessagingEnabled(): Boolean {
        return delegate.isMessagingEnabled()
    }

    override fun getFileStore(): ConfigStore? {
        return delegate.getFileStore()
    }

    override fun getUnreadCount(): Int {
        return delegate.getUnreadCount()
    }

    override fun getNotificationManager(): HistoryStore? {
        return delegate.getNotificationManager()
    }

    override fun updateContactItem(contact: Contact, item: MessageItem?, code: Int, text: String?, name: String?, flag: Boolean) {
        delegate.updateContactItem(contact, item, code, text, name, flag)
    }

    override fun isActive(): Boolean {
        return delegate.isActive()
    }

    override fun getVolume(username: String): Int {
        return delegate.getVolume(username)
    }

    override fun getHistoryStore(): ContactRepository? {
        return delegate.getHistoryStore()
    }

    override fun updateFileStatus(text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.updateFileStatus(text, status, first, second)
    }

    override fun isOnline(): Boolean {
        return delegate.isOnline()
    }

    override fun sendChannelMessage(channel: Group2, text: String?, code: Int, event: VoiceTimedEvent?, source: ButtonType?) {
        delegate.sendChannelMessage(channel, text, code, event, source)
    }

    override fun getTime(): TimeSource? {
        return delegate.getTime()
    }

    override fun getUsername(): String? {
        return delegate.getUsername()
    }

    override fun getSettings(): ChatEventListener? {
        return delegate.getSettings()
    }

    override fun removeRestriction(restriction: MessageHandlerFactory) {
        delegate.removeRestriction(restriction)
    }

    override fun getEventSource(): CodeEventSource? {
        return delegate.getEventSource()
    }

    override fun dispatchCommand(flag: Boolean, parser: ResponseParser, json: JSONObject, command: String) {
        delegate.dispatchCommand(flag, parser, json, command)
    }

    override fun hasChannel(name: String?): Boolean {
        return delegate.hasChannel(name)
    }

    override fun createOutgoingMessage(contact: Contact, text: String?, name: String?, time: Long, id: String?, flag: Boolean): VoiceStatusEvent? {
        return delegate.createOutgoingMessage(contact, text, name, time, id, flag)
    }

    override fun getLogSink(): LogSink? {
        return delegate.getLogSink()
    }

    override fun createChannelHistoryItem(channel: Group2, text: String?, name: String?, time: Long, uumid: String): VoiceSizedEvent? {
        return delegate.createChannelHistoryItem(channel, text, name, time, uumid)
    }

    /**
     * A new NoOpAnalytics on every call. Events sent through it go nowhere, and two calls never
     * return the same instance.
     */
    override fun getAudioEngine(): KeyedAnalyticsSink? {
        return NoOpAnalytics()
    }

    override fun createLocationMessage(contact: Contact, text: String?, latitude: Double, longitude: Double, address: String?, accuracy: Double, time: Long, name: String?, id: String?, flag: Boolean): ItemTimingInfo? {
        return delegate.createLocationMessage(contact, text, latitude, longitude, address, accuracy, time, name, id, flag)
    }

    override fun isMuted2(): Boolean {
        return delegate.isMuted2()
    }

    override fun getContactDirectory(): ChatLog? {
        return delegate.getContactDirectory()
    }

    override fun getLocationClient(): CryptoEngine? {
        return delegate.getLocationClient()
    }

    override fun sendImageMessage(contact: Contact, image: ByteArray?, thumbnail: ByteArray?, text: String?, time: Long, width: Int, height: Int, name: String?, id: String?, author: ChannelUser?) {
        delegate.sendImageMessage(contact, image, thumbnail, text, time, width, height, name, id, author)
    }

    override fun handleCommandError(command: String, text: String?): Boolean {
        return delegate.handleCommandError(command, text)
    }

    override fun setContactOnline(contact: Contact, flag: Boolean, events: NotificationStateListener) {
        delegate.setContactOnline(contact, flag, events)
    }

    override fun processCommand(command: String, payload: JSONObject?): Boolean {
        return delegate.processCommand(command, payload)
    }

    override fun getLocation(): Cipher? {
        return delegate.getLocation()
    }

    override fun isEnabled(): Boolean {
        return delegate.isEnabled()
    }

    override fun isAccountLocked(): Boolean {
        return delegate.isAccountLocked()
    }

    override fun getQueueSize(): Int {
        return delegate.getQueueSize()
    }

    override fun requestAudioFocus(flag: Boolean): Boolean {
        return delegate.requestAudioFocus(flag)
    }

    override fun isAvailable(): Boolean {
        return delegate.isAvailable()
    }

    override fun updateItemState(text: String?, status: String, first: Boolean, second: Boolean) {
        delegate.updateItemState(text, status, first, second)
    }

    override fun getConnectionCount(): Int {
        return delegate.getConnectionCount()
    }

    override fun getSessionKey(): String? {
        return delegate.getSessionKey()
    }

    override fun isConnecting(): Boolean {
        return delegate.isConnecting()
    }

    override fun createVoiceMessage(contact: Contact, names: Array<String>?, text: String?, name: String?, start: Long, end: Long, id: String?, tag: String?, format: String?, extra: String?): VoiceStateEvent? {
        return delegate.createVoiceMessage(contact, names, text, name, start, end, id, tag, format, extra)
    }

    override fun isWaiting(): Boolean {
        return delegate.isWaiting()
    }

    override fun canSendTo(contact: Contact, flag: Boolean): Boolean {
        return delegate.canSendTo(contact, flag)
    }

    /**
     * Where and when the runnable runs is left entirely to delegate.
     */
    override fun postTask(runnable: Runnable) {
        delegate.postTask(runnable)
    }

    override fun handleCommandFailure(subject: Contact, text: String?, payload: JSONObject?, flag: Boolean, id: String?): Boolean {
        return delegate.handleCommandFailure(subject, text, payload, flag, id)
    }

    override fun isSending(): Boolean {
        return delegate.isSending()
    }

    override fun processCommandResponse(flag: Boolean, parser: ResponseParser, json: JSONObject, command: String) {
        delegate.processCommandResponse(flag, parser, json, command)
    }

    override fun isStarted(): Boolean {
        return delegate.isStarted()
    }

    override fun isWatching(): Boolean {
        return delegate.isWatching()
    }

    override fun sendChannelText(channel: Group2, text: String?, name: String?, source: ButtonType?) {
        delegate.sendChannelText(channel, text, name, source)
    }

    override fun updateTextStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateTextStatus(messageId, status, isPending, hasError)
    override fun getSelection(): ContactSelection = delegate.getSelection()
    override fun getContactRepository(): ContactRepository = delegate.getContactRepository()
    override fun getEventBus(): EventBus = delegate.getEventBus()
    override fun getAlerter(): Alerter = delegate.getAlerter()
    override fun getTalkBackState(): Boolean = delegate.getTalkBackState()
    override fun getCipher(): Cipher? = delegate.getCipher()
    override fun getPlaybackSpeed(): Int = delegate.getPlaybackSpeed()
    override fun resumeOrStop(resume: Boolean): Boolean = delegate.resumeOrStop(resume)
    override fun setVolumeForUser(username: String, volume: Int) = delegate.setVolumeForUser(username, volume)
    override fun isInternal(): Boolean = delegate.isInternal()
    override fun getPriorityMode(username: String): Int = delegate.getPriorityMode(username)
    override fun isVoiceLevelAuto(): Boolean = delegate.isVoiceLevelAuto()
    override fun shouldKeepScreenOn(): Boolean = delegate.shouldKeepScreenOn()
    override fun getOfflineMessageLimit(): Int = delegate.getOfflineMessageLimit()
    override fun isContactAvailable(): Boolean = delegate.isContactAvailable()
    override fun getPendingContactAlias(): String? = delegate.getPendingContactAlias()
    override fun isCallAvailable(): Boolean = delegate.isCallAvailable()
    override fun onCommand(subject: Contact, status: String?, payload: JSONObject?, fromSelf: Boolean, channelName: String?): Boolean = delegate.onCommand(subject, status, payload, fromSelf, channelName)
    override fun setSelectedSource(source: Contact?) = delegate.setSelectedSource(source)
    override fun sendReceipt(contact: Contact, text: String?, callback: SendReceiptTask?) = delegate.sendReceipt(contact, text, callback)
    override fun queueUserAlert(user: ContactItem, text: String?, callback: SendCallback?, addToHistory: Boolean) = delegate.queueUserAlert(user, text, callback, addToHistory)
    override fun processCommandRequest(fromSelf: Boolean, parser: MessageParser<*>, json: JSONObject, command: String) = delegate.processCommandRequest(fromSelf, parser, json, command)
    override fun updateVoiceStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateVoiceStatus(messageId, status, isPending, hasError)
    override fun updateImageStatus(messageId: String?, status: String, isPending: Boolean, hasError: Boolean) = delegate.updateImageStatus(messageId, status, isPending, hasError)
    override fun isCommandRestricted(command: String, argument: String?): Boolean = delegate.isCommandRestricted(command, argument)
    override fun getChannelCount(): Int = delegate.getChannelCount()
    override fun isSignatureValid(isSelf: Boolean, parser: MessageParser<*>): Boolean = delegate.isSignatureValid(isSelf, parser)
    override fun getImageLimits(): ImageLimits = delegate.getImageLimits()
    override fun getPluginRegistry(): PluginRegistry = delegate.getPluginRegistry()
    override fun getMessageStore(): MessageStore? = delegate.getMessageStore()
    override fun getAnalytics(): AnalyticsSink = delegate.getAnalytics()
    override fun getCallAlertFilter(): CallAlertFilter = delegate.getCallAlertFilter()
    override fun getConfig(): ConfigStore = delegate.getConfig()
    override fun getCrypto(): CryptoEngine = delegate.getCrypto()
    override fun containsContact(name: String?): Boolean = delegate.containsContact(name)
    override fun createContactTextCommand(contact: Contact, text: String?, recipient: String?, tag: Long, tag2: String?, serverRank: Boolean): ContactTextRequest? = delegate.createContactTextCommand(contact, text, recipient, tag, tag2, serverRank)
    override fun createChannelTextCommand(channel: Channel, text: String?, recipient: String?, tag: Long, uumid: String): ChannelTextRequest = delegate.createChannelTextCommand(channel, text, recipient, tag, uumid)
    override fun createLocationCommand(contact: Contact, text: String?, latitude: Double, longitude: Double, altitude: String?, heading: Double, tag: Long, address: String?, uumid: String?, serverRank: Boolean): LocationRequest = delegate.createLocationCommand(contact, text, latitude, longitude, altitude, heading, tag, address, uumid, serverRank)
    override fun createFileCommand(contact: Contact, names: Array<String>?, text: String?, recipient: String?, size: Long, tag: Long, type: String?, address: String?, thumbnail: String?, uumid: String?): FileRequest = delegate.createFileCommand(contact, names, text, recipient, size, tag, type, address, thumbnail, uumid)
    override fun receiveVoiceMessage(contact: Contact, data: ByteArray?, header: ByteArray?, codec: String?, duration: Long, sampleRate: Int, frameSize: Int, messageId: String?, recipient: String?, sender: ContactUser?) = delegate.receiveVoiceMessage(contact, data, header, codec, duration, sampleRate, frameSize, messageId, recipient, sender)
    override fun checkOfflineVoice(contact: Contact, z: Boolean, events: OfflineVoiceEvents) = delegate.checkOfflineVoice(contact, z, events)
    override fun isSendAllowed(contact: Contact, z: Boolean): Boolean = delegate.isSendAllowed(contact, z)
    override fun updateTranscription(contact: Contact, messageId: String?, transcription: Transcription?, text: String?, z: Boolean) = delegate.updateTranscription(contact, messageId, transcription, text, z)
}
