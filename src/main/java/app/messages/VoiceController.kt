package app.messages

import app.account2.Account2
import app.account2.ButtonType
import audio.AudioSource
import app.contacts.ChannelEntry
import app.contacts.ChannelRole2
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactRepository
import app.contacts.Group2
import app.crypto.Cipher
import app.net.Worker2
import app.speech.SpeechResult
import app.ui.Address2
import app.ui.AlertProvider
import messages.TalkMode

/**
 * Every member is abstract. The session getters return this package's MessageItem, while the send
 * methods take app.history3.MessageItem.
 */
interface VoiceController {
    fun isBusy(): Boolean

    fun isTalking(): Boolean

    fun isPlaying(): Boolean

    fun isConnected(): Boolean

    fun isConnecting(): Boolean

    fun isLive(): Boolean

    fun isActive(): Boolean

    fun isReady(): Boolean

    /** Whether a message is being received now; incomingMessage() is that message. */
    fun isReceiving(): Boolean

    /** Whether a message is being sent now; outgoingMessage() is that message. */
    fun isSending(): Boolean

    fun incomingMessage(): MessageItem?

    /** The message being sent or connecting to be sent, or null. */
    fun outgoingMessage(): FailedState?

    /** The message of this device that is going out now, or null; see outgoingMessage. */
    fun getCurrentMessage(): FailedState? = outgoingMessage()

    /** The message being sent or connecting, as outgoingMessage. */
    fun getOutgoing(): FailedState? = outgoingMessage()

    /** The session going out now, or connecting to go out, as outgoingMessage; the widgets show its contact. */
    fun activeSession(): FailedState? = outgoingMessage()

    /** The transmission going out now, or connecting, as outgoingMessage; the PTT toggle releases it. */
    fun getActiveTransmission(): FailedState? = outgoingMessage()

    /** The session going out now, as activeSession, under the name that the alert player reads. */
    fun getActiveSession(): FailedState? = activeSession()

    /** The message being received, as incomingMessage. */
    fun getIncoming(): MessageItem? = incomingMessage()

    /** Whether a message is coming in, or going out, now. */
    fun hasIncoming(): Boolean = incomingMessage() != null
    fun hasOutgoing(): Boolean = outgoingMessage() != null

    fun incomingContact(): Contact?

    fun outgoingContact(): Contact?

    /**
     * Returns app.messages.MessageItem, a different type from the app.history3.MessageItem that
     * sendVoicePacket and sendMessage accept.
     */
    fun getCurrentSession(): MessageItem?

    /** Whether the last message can be replayed: there is a current message session. */
    val isEnabled: Boolean get() = getCurrentSession() != null

    fun getCurrentSessionOrNull(): MessageItem?

    fun createMessageSession(
        contact: Contact?,
        messageId: Int,
        complete: Boolean,
        size: Int,
    ): MessageItem?

    fun getOrCreateSession(
        contact: Contact?,
        uid: String?,
        uumid: String?,
        size: Int,
    ): MessageItem?

    fun getContactSession(contact: Contact, offline: Boolean): AudioSource?

    fun getEmergencySession(contact: Contact, emergencyId: String): ChatItem?

    fun getSessionForButton(
        source: ButtonType?,
        button: Account2?,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
    ): ChatItem?

    /** Starts talking from a PTT button: the button's session, under the name that the PTT button handler uses. */
    fun startTransmit(source: ButtonType?, button: Account2?, contact: Contact?, subchannel: String?, channelUser: ChannelUser?): ChatItem? =
        getSessionForButton(source, button, contact, subchannel, channelUser)

    fun getActiveChatItem(): ChatItem?

    /** The recording session, as getActiveChatItem, under the name that the action bar reads. */
    fun getChatItem(): ChatItem? = getActiveChatItem()
    /** The voice session that is sent now, under the name that the overlays read. */
    fun currentChatItem(): ChatItem? = getActiveChatItem()

    val activeSpeaker: Contact?

    val activeContact: Contact?

    fun switchUser(
        user: ContactDetails,
        allowToSwitchLiveMessagesToOffline: Boolean,
    )

    fun init()

    fun clearAll()

    fun clearState()

    fun clearSessions()

    fun resetVoice()

    fun disconnect()

    fun releaseSession()

    fun createSessionFromSource(source: ButtonType?): ChatItem?

    fun getButtons(): AlertProvider<VoiceInMessage>

    fun setButtons(buttons: AlertProvider<VoiceInMessage>)

    /** Sets the alert settings of incoming messages, as setButtons. */
    fun setButtonsListener(buttons: AlertProvider<VoiceInMessage>) = setButtons(buttons)

    fun getStatus(): Int

    fun updateRole(
        channel: Contact,
        username: String,
        role: ChannelRole2?,
    )

    fun setRole(
        channel: Contact,
        username: String,
        role: ChannelRole2?,
    )

    fun applyRestriction(restriction: Restriction)

    fun updateRestriction(restriction: Restriction)

    fun isButtonSourceAllowed(source: ButtonType?): Boolean

    fun isSourceValid(source: VoiceSource): Boolean

    fun canCall(contact: Contact?): Boolean

    fun isUserValid(user: ContactDetails?): Boolean

    fun getMessageStatus(message: VoiceInMessage): Int

    fun isContactFromSource(
        contact: Contact,
        source: VoiceSource,
    ): Boolean

    fun isContactIdFromSource(
        contactId: String,
        source: VoiceSource,
    ): Boolean

    fun isContactIdKnown(contactId: String): Boolean

    /** Plays the messages of the conversation with the contact of this id again. */
    fun replay(contactId: String, context: messages.ReplayContext)

    /** Starts the voice message of the emergency [emergencyId] to [contact]. */
    fun startVoiceMessage(contact: Contact, emergencyId: String)

    fun leaveChannel(keepMessages: Boolean)

    fun isSpeakerOn(): Boolean

    /**
     * Codec header, key, uid and uumid may all be null, and so may the result.
     */
    fun startSession(
        contact: Contact?,
        codecId: Int,
        codecHeader: ByteArray?,
        packetDuration: Int,
        key: Cipher?,
        uid: String?,
        uumid: String?,
        senderUsedAgc: Boolean,
    ): VoiceParticipant?

    /**
     * The same session under the sender's [messageId], which the packets and the end of its message
     * name; [author] is the member who talks to a channel [contact].
     */
    fun startSession(messageId: Int, contact: Contact?, codecId: Int, codecHeader: ByteArray?, packetDuration: Int, key: Cipher?, uid: String?, uumid: String?, senderUsedAgc: Boolean, author: ChannelUser?): VoiceParticipant?

    fun isMessageOwned(
        contact: Contact?,
        messageId: Int,
    ): Boolean

    fun canStartNewSession(contact: Contact): Boolean

    fun setVolume(volume: Int)

    /**
     * This overload sets a gain for one username, which may be null. The other overload takes only
     * a single volume.
     */
    fun setVolume(
        username: String?,
        gain: Int,
    )

    fun sendCommand(
        command: Worker2,
        messageId: Int,
        contact: Contact,
        location: Address2?,
        tcp: Boolean,
        offlineLocation: Boolean,
        recordingId: Long,
        serverId: String?,
    )

    /**
     * message is app.history3.MessageItem, not this package's MessageItem. The Boolean is returned
     * directly, while the stream reaches the caller through onDone.
     */
    fun sendVoicePacket(
        contact: Contact,
        message: app.history3.MessageItem?,
        header: ByteArray?,
        packetDuration: Int,
        data: List<ByteArray>?,
        onDone: (VoiceOutStream) -> Unit,
    ): Boolean

    /**
     * Takes app.history3.MessageItem, the same type as sendVoicePacket and unlike the session
     * getters.
     */
    fun sendMessage(message: app.history3.MessageItem?)

    fun startRecording()

    fun stopRecording()

    fun flushQueue()

    fun hangUp()

    val context: BaseButtonDevice?

    fun attachContext(contextCore: BaseButtonDevice)

    fun detachContext(contextCore: BaseButtonDevice)

    fun bindContext(contextCore: BaseButtonDevice)

    fun runOnContext(
        context: VoiceOutStream,
        onComplete: () -> Unit,
    )

    fun releaseAudio()

    fun pauseVoice()

    fun resumeVoice()

    fun endVoice()

    fun stopAll()

    /** Stops all voice activity while the user's interactions are suspended (see UserInteractionsHost). */
    fun suspend() = stopAll()

    /** Stops the message that is playing, as a screen that needs the audio for itself asks. */
    fun stopPlayback()

    fun onServerMessage(
        serverId: String,
        message: String?,
        truncated: Boolean,
    )

    fun showResult(
        result: SpeechResult,
        language: String,
    )

    fun handleChannelStatus(cl: ContactRepository)

    fun isAuthorAllowed(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        active: ChannelEntry?,
    ): Boolean

    /**
     * Callers pass the candidate contact, subchannel and user alongside the active ones, so both
     * sides are compared explicitly.
     */
    fun isActiveSame(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        author: ChannelUser?,
        activeContact: Contact?,
        activeSubchannel: String?,
        activeChannelUser: ChannelUser?,
    ): Boolean

    fun onChannelUserEvent(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
    )

    fun onContactAdded(contact: Contact?)

    fun onContactChanged(contact: ChannelEntry?)

    /** A change of the contact itself: told as a selection of the contact alone. */
    fun onContactChanged(contact: Contact) = onContactChanged(app.core.SessionStateHolder(contact, null, null) as ChannelEntry)

    fun onContactOnline(contact: Contact?)

    fun onContactRemoved(contact: Contact?)

    fun onAccountChanged(contact: Contact?)

    fun onChannelJoined(channel: Group2?)

    fun onChannelUpdated(cl: ContactRepository)

    fun onContactMuted(contact: Contact)

    /** The item left the contact list: its talk and playback end (see onContactRemoved). */
    fun removeItem(contact: Contact) = onContactRemoved(contact)

    /** The messages that still wait to play for the item are dropped, as for a muted contact. */
    fun clearItem(contact: Contact) = onContactMuted(contact)

    /** A channel whose settings changed (such as ignoring untrusted users): the live messages are routed anew (see onContactOnline). */
    fun updateChannel(channel: Contact) = onContactOnline(channel)

    fun onButtonPressed(
        contact: Contact,
        subchannel: String?,
        channelUser: ChannelUser?,
        buttonType: ButtonType,
    )

    fun onPacketReceived(
        messageId: Int,
        packetId: Int,
        data: ByteArray?,
    )

    fun onContextResult(
        context: VoiceOutStream,
        success: Boolean,
        messageId: Int,
    )

    fun onContextError(
        context: VoiceOutStream,
        errorCode: Int,
    )

    /** Starts talking as the given source asks. */
    fun trigger(source: VoiceSource)

    /** Opens the screen that belongs to the given source. */
    fun openScreen(source: VoiceSource)

    fun removeFlag(flag: MessageFlag)

    fun getActiveItem(): ChatItem?

    /** Stops the outgoing session that runs now (getActiveItem), as a released PTT button does. */
    fun stopActive()

    /** The talk that runs now (getActiveItem) as a call: a chat sees it in a role when the talk goes to that chat and subchannel. */
    fun getCurrent(): ActiveCall? = getActiveItem()?.let { item -> ActiveCall { chat, role -> item.isSameRecipient(chat, role) } }

    /** Ends the talk that runs now, as releaseSession. */
    fun clear() = releaseSession()

    /** Re-reads the settings and state that voice depends on. */
    fun refresh()

    /** The call setup settings (asynchronous, presetup) changed: voice re-reads them. */
    fun onCallSetupChanged() = refresh()

    fun onCallActive()

    fun onCallEnded(channel: app.calls2.CallChannel)

    /** A user's playback volume has changed. */
    fun notifyVoiceMessage(username: String, volume: Int)

    fun onTranscriptionUpdated(messageId: String?, text: String?, final: Boolean)

    /** The contact that talking goes to when none is chosen; null clears it. */
    fun setDefaultContact(contact: Contact?)

    /** Turns voice on or off; the client turns it off when it shuts down. */
    fun setEnabled(enabled: Boolean)

    /** Switches how the talk button sends voice: push-to-talk or hands-free. */
    fun switchMode(mode: TalkMode)
}
