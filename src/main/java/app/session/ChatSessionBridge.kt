/*
 * Serves one ChatClient to the channel, connection, account-event and user-interaction interfaces,
 * mostly by forwarding each call to the host or its collaborators. processRequest and buildRequest
 * use the message sender and the JSON command to decide whether a message concerns a channel or a
 * user, then look it up in the host's contact repository. Connection callbacks post tasks or
 * events to the host, and message-restriction state is kept in AppServices.config under keys that
 * several members share. The PTT button helpers combine the button registry, the emergency
 * handler's current channel and ButtonDeviceFactory to decide whether a button may talk, send or
 * receive.
 */
package app.session

import app.account2.ButtonKey
import app.account2.ButtonRegistry
import app.account2.PttButton
import app.account2.PttKeyHandler
import app.account3.Account2
import app.account3.AccountManager2
import app.account3.ItemEventListener
import app.buttons.ButtonDeviceFactory
import app.buttons.HardwareButtonProfile
import app.channel.Channel
import app.channel.ChatItem
import app.channels2.ChannelContext
import app.clock.UiRunner
import app.contacts.Names
import app.crypto.Cipher
import app.crypto.CryptoKeys
import app.di3.AppBindings
import app.emergency.EmergencyHandler
import app.event.Event
import app.geom.DebugLog
import app.localization.LocalizedStrings
import app.net.AudioMessage
import app.net.ClientSession
import app.net.Connection
import app.net.ConnectionListener2
import app.net.HttpClient
import app.net.HttpClientImpl
import app.photo.ImageUtils
import app.ui.Address2
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.PowerManager
import app.userinteractions.UserInteractionsHost
import com.seldezo.ui.SendAlertRunnable
import org.json.JSONObject

/**
 * The host is the only state held here; each member reads it or app-wide services on every call.
 */
class ChatSessionBridge(val host: ChatClient) :
    ItemEventListener, ChannelContext, ConnectionListener2, UserInteractionsHost {

    /** The session that this bridge serves, under the name that the button handlers read it by. */
    val session: ChatClient
        get() = host

    override fun processRequest(message: AudioMessage?, json: JSONObject?): Boolean {
        // A null message is rejected before any lookup.
        if (message == null) return false
        val conversationId = message.username
        // A message under the signed-in user's own name is accepted without a contact lookup.
        if (Names.equal(conversationId, host.getUsername2())) {
            return true
        }
        // A name with the platform prefix is also accepted outright.
        if (ChatItem.hasPlatformPrefix(conversationId)) {
            return true
        }
        // Without JSON, the message's encrypted flag decides between a group and a user.
        val isGroup = if (json == null) {
            message.isEncrypted
        } else {
            val command = json.optString("command")
            // These four commands, and conversation_update below, always count as channel
            // messages; any other command falls back to the JSON "channel" flag.
            if (command == "channel_alert" ||
                command == "block_update" ||
                command == "conversation_invite" ||
                command == "channel_text_message"
            ) {
                true
            } else if (command == "rollback") {
                // A rollback belongs to a channel when the rolled-back command was a channel command.
                val data = json.optJSONObject("data")
                // A missing or empty data object counts as not a channel, so
                // {"command":"rollback"} is looked up as a user.
                if (data != null && data.length() > 0) {
                    val originalCommand = data.optString("command")
                    originalCommand == "channel_block" ||
                            originalCommand == "channel_unblock" ||
                            originalCommand == "add_moderator" ||
                            originalCommand == "remove_moderator" ||
                            originalCommand == "add_admin" ||
                            originalCommand == "remove_admin" ||
                            originalCommand == "add_trusted" ||
                            originalCommand == "remove_trusted" ||
                            originalCommand == "channel_mute" ||
                            originalCommand == "channel_unmute" ||
                            originalCommand == "channel_kick"
                } else false
            } else if (command == "conversation_update") {
                true
            } else {
                // optBoolean gives false when the key is absent.
                json.optBoolean("channel")
            }
        }
        val contacts = host.getContactRepository()
        val item = if (isGroup)
            contacts.findGroup(conversationId)
        else
            contacts.findUserByName(conversationId)
        // The message is accepted only if the sender is known to the repository as a group or a
        // user.
        return item != null
    }

    override fun getResult(): Address2? {
        return (host.sessionProvider.get() as ClientSession).getSupernode()
    }

    override fun buildRequest(message: AudioMessage?, json: JSONObject?): Address2? {
        if (message == null || json == null) return null
        val conversationId = message.username
        // Unlike processRequest, only the "channel" flag decides here, so a channel_alert without
        // "channel": true is looked up as a user.
        val isGroup = json.optBoolean("channel")
        val contacts = host.getContactRepository()
        val item = if (isGroup)
            contacts.findGroup(conversationId)
        else
            contacts.findUserByName(conversationId)
        // Null when the contact is unknown or has no last location.
        return item?.getLastLocation()
    }

    override fun handleResponse(
        flag: Boolean,
        connection: Connection?,
        message: AudioMessage,
        json: JSONObject
    ): Boolean {
        // Passes false as the final argument of processCommand.
        return host.processCommand(flag, connection, message, json, false)
    }

    override fun onStart() {
        val current = host.accountManager.getCurrent()
        val status = current.status
        val busy = current.isBusy()
        // Sends the current account's status to the session. The busy flag takes the place that
        // AccountSessionController.updateStatus fills with its emergency flag, and the fourth
        // argument is true here.
        host.postTask(SendAlertRunnable(host, status, busy, true, 1))
    }

    override fun onStop() {
        // Event 129 is dispatched before ClientActionTask 2 is queued, so listeners hear of the
        // stop first.
        host.dispatch(Event(129))
        host.postTask(ClientActionTask(2, host))
    }

    override fun isConnected(): Boolean {
        // Reads host.isSigningOut, the same flag that isSuspended returns.
        return host.isSigningOut
    }

    /**
     * isReady and isOnline both return isServerConnected.
     */
    override val isReady: Boolean
        get() = host.isServerConnected()

    fun isOnline(): Boolean {
        return host.isServerConnected()
    }

    override fun isReady2(): Boolean {
        // True while the host's bluetoothState value is false.
        return !host.bluetoothState.value
    }

    override fun isLocked(): Boolean {
        return host.connectionState.isPaused
    }

    override val settings: ChatEventListener
        get() = host.alertSink

    override fun getSettings3(): HttpClient {
        // A new HttpClientImpl is built on every call.
        return HttpClientImpl()
    }

    /**
     * A localized string looked up by key on each read; getSessionToken falls back to it.
     */
    override val accountName: String
        get() = strings.getString("toast_default_touch_disable_reason")

    override fun isSecure(): Boolean {
        // True while the host's contactsEnabledFlag value is false.
        return !host.contactsEnabledFlag.value
    }

    override fun commitChanges() {
        host.requestRefresh()
    }

    /**
     * The power manager's background runner, fetched from AppServices on each read.
     */
    override val roster: UiRunner
        get() = (AppServices.powerManagerProvider.get() as PowerManager).getBackgroundRunner()

    override fun suspendInteractions() {
        host.callManager.suspend()
    }

    override fun setInteractionsState(active: Boolean) {
        // This key is shared with isActive, which reads it back from the same config.
        AppServices.config.putBoolean("mdmMessageRestrictionActive", active)
    }

    override val isActive: Boolean
        get() = AppServices.config.getBoolean("mdmMessageRestrictionActive")

    override fun disconnect(reason: String?) {
        // Stores the reason under the key that getSessionToken reads.
        AppServices.config.putString("mdmMessageRestrictionReason", reason)
    }

    override fun getSessionToken(): String {
        val fallback = accountName
        val config = AppServices.config
        // An empty or missing stored reason yields the localized fallback, so a stored "" returns
        // accountName.
        return (ImageUtils.nullIfEmpty(config.getString("mdmMessageRestrictionReason"))
            ?: fallback)
    }

    override fun reset() {
        // reset and onDisconnect both post a BridgeTask for this bridge, with 0 here and 1 there.
        host.postTask(BridgeTask(this, 0))
    }

    override fun isClosed(): Boolean {
        return host.connectionState.isIdle
    }

    override fun onOpen() {
        // Posts SessionTask 4 when the connection opens.
        host.postTask(SessionTask(4, host))
    }

    override fun onData(first: Int, second: Int, data: ByteArray) {
        // Raw packets go straight to the call manager with their two numbers unchanged.
        host.callManager.onPacketReceived(first, second, data)
    }

    /** A text message of the server goes to the voice controller, as the packets do. */
    override fun onMessage(text: String?): Boolean {
        // A null host name is sent as an empty string.
        host.callManager.onServerMessage(host.getHost() ?: "", text, false)
        return true
    }

    override fun getError(): CryptoKeys? {
        // The keys of the current account, whereas protocolState returns the session's call state.
        return host.accountManager.getCurrent().keys
    }

    override fun onDisconnect() {
        host.postTask(BridgeTask(this, 1))
    }

    /** The server's notice of a changed contact list asks for the contacts again. */
    override fun onContactListChanged() {
        host.requestRefresh()
    }

    /** A keep-alive counts as activity on the session. */
    override fun onKeepAliveSent() {
        host.resetTimer()
    }

    /** The keys that the session's signed requests carry. */
    override fun protocolState(): CryptoKeys? {
        return (host.sessionProvider.get() as ClientSession).callState
    }

    /**
     * Has no effect.
     */
    override fun onSuspend() {}

    /** The relay stopped answering: the session notes it; the switch itself follows in onSwitchToTcp. */
    override fun onRelayUnreliable() {
        host.logger.info("(SN) Relay is unreliable")
    }

    /** UDP keeps failing, so the session's transport goes over to TCP only. */
    override fun onSwitchToTcp() {
        (host.sessionProvider.get() as ClientSession).config.setPaused(true)
    }

    /** The session is asleep (a sleep request went out), so no relay keep-alive is needed. */
    override fun isSuspended(): Boolean {
        return host.isSigningOut
    }

    /** Media from [username] is already flowing when the incoming message is from that user. */
    override fun hasActiveMedia(username: String?): Boolean {
        val voice = host.callManager
        // Both must hold: media is being received, and the incoming contact's name matches. A null
        // incoming contact gives a null name to compare.
        return voice.isReceiving() && Names.equal(voice.incomingContact()?.name, username)
    }

    /** The power manager, which the channel code times its work with. */
    override fun getUser(): app.ui.PlaybackBridge = getPowerManager()

    /** Whether the signed-in user owns the selected channel. */
    override fun isOwner(): Boolean = host.selectedContact()?.isOwner == true

    override fun onResume() {
        // Resuming re-runs the host's initialize.
        host.initialize()
    }

    override fun onItemRemoved(manager: AccountManager2) {
        val e1 = Event(66)
        // Dispatches Event 66 to the host whichever manager is passed.
        host.dispatch(e1)
    }

    override fun onItemChanged(
        account: AccountManager2,
        current: Account2
    ) {
        // Contacts are saved before the settings may be cleared.
        host.contactSaver.save()
        // An account that is not usable clears the app settings, if any are bound.
        if (!current.isUsable()) {
            val settings = AppBindings.getSettings()
            settings?.clear()
        }
        DebugLog.log(65, host)
    }

    fun getPowerManager(): PowerManager {
        // Throws if the provider returns something other than a PowerManager.
        return host.powerManagerProvider.get() as PowerManager
    }

    fun isSameNetwork(name: String?): Boolean {
        // Compares the network name of the session's account with the given name through
        // Names.equal.
        return Names.equal((host.sessionProvider.get() as ClientSession).getAccount().getNetworkName(), name)
    }

    override val strings: LocalizedStrings
        get() = AppServices.languageManager

    companion object {
        /**
         * Looks up the PTT button assigned to [contact], or null if there is none.
         */
        fun getPttButtonsFor(contact: BaseContact?): PttButton? {
            // A hardware profile is looked up by the keycode from getButtonCount, and any other
            // contact by its id.
            if (contact is HardwareButtonProfile) {
                return (AppServices.pttButtonsProvider.get() as ButtonRegistry)
                    .findButtonByKeycode(contact.getButtonCount())
            }
            // contact!! throws a NullPointerException when contact is null, because null never
            // passes the HardwareButtonProfile check above.
            return (AppServices.pttButtonsProvider.get() as ButtonRegistry)
                .findButtonById(contact!!.id)
        }

        /** The button assigned to the key, whose routing a pressed key takes over (see getPttButtonsFor). */
        fun transferRoutingKey(contact: BaseContact?): PttButton? = getPttButtonsFor(contact)

        /** Whether the key is a button of the current emergency channel (see canTalkInChannel). */
        fun isEmergencyButton(processManager: EmergencyHandler, contact: BaseContact, key: ButtonKey?, muted: Int, keyHandler: PttKeyHandler?): Boolean =
            canTalkInChannel(processManager, contact, key, muted, keyHandler)

        fun canTalkInChannel(
            processManager: EmergencyHandler,
            contact: BaseContact,
            key: ButtonKey?,
            muted: Int,
            keyHandler: PttKeyHandler?
        ): Boolean {
            val currentContact = processManager.getContact()
            val channel = if (currentContact is Channel) currentContact else null
            // All of these must hold: the handler is enabled, its current contact is a Channel,
            // and that channel is not blocked. Then any one suffices: the button is visible for
            // muted, the key is Sos, or ButtonDeviceFactory makes a device.
            return processManager.isEnabled && channel != null && !channel.isBlocked &&
                    (contact.isButtonVisible(muted) || key == ButtonKey.Sos ||
                            ButtonDeviceFactory.createIfSupported(contact, channel, keyHandler) != null)
        }
    }

    /** Whether the key is kept out of the button list on press and release (see canSendTo). */
    fun filterDeniedButtons(contact: BaseContact, keyHandler: PttKeyHandler?): Boolean = canSendTo(contact, keyHandler)

    fun canSendTo(contact: BaseContact, keyHandler: PttKeyHandler?): Boolean {
        // A contact with a registered button is allowed only if it is a hardware profile marked
        // emergencyOnly, and one without a button needs a supported hardware profile. In both
        // cases, a device that ButtonDeviceFactory can make for the current channel gives false.
        val ptt = getPttButtonsFor(contact)
        if (ptt == null) {
            if (contact !is HardwareButtonProfile || !ButtonDeviceFactory.isButtonSupported(contact, keyHandler)) {
                return false
            }
            val currentContact = host.emergencyHandler.getContact()
            if (ButtonDeviceFactory.createIfSupported(
                    contact, if (currentContact is Channel) currentContact else null, keyHandler
                ) != null
            ) {
                return false
            }
        } else {
            if (contact !is HardwareButtonProfile || !contact.emergencyOnly) {
                return false
            }
            val currentContact = host.emergencyHandler.getContact()
            if (ButtonDeviceFactory.createIfSupported(
                    contact, if (currentContact is Channel) currentContact else null, keyHandler
                ) != null
            ) {
                return false
            }
        }
        // Reached, for example, by an emergencyOnly hardware button for which no device can be
        // made for the current channel.
        return true
    }

    /**
     * Whether a button that is being added must pass the button blacklist: every button except one
     * that is the device of the current emergency channel (see canReceiveFrom).
     */
    fun isVoiceBroadcastLiked(contact: BaseContact, keyHandler: PttKeyHandler?): Boolean =
        canReceiveFrom(contact, keyHandler)

    fun canReceiveFrom(contact: BaseContact, keyHandler: PttKeyHandler?): Boolean {
        val host = this.host
        if (host != null) {
            val processManager = host.emergencyHandler
            if (processManager != null) {
                val currentContact = processManager.getContact()
                val channel = if (currentContact is Channel) currentContact else null
                // False only when the emergency handler is enabled, its current contact is an
                // unblocked Channel, and ButtonDeviceFactory makes a device for the contact; every
                // other case gives true.
                return !(processManager.isEnabled && channel != null && !channel.isBlocked &&
                        ButtonDeviceFactory.createIfSupported(
                            contact, channel, keyHandler
                        ) != null)
            }
        }
        return !false
    }
}
