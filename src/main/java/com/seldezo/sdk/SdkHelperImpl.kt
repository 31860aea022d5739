/*
 * Bridges the app's call, contact, audio and sign-in state to other apps through broadcasts, and
 * takes commands from them through a broadcast receiver. Each CallController callback builds an
 * Intent whose action is the package name plus a suffix. It fills the intent with extras read from
 * the injected providers and sends it sticky through sendBroadcastSafely. handleIntent is the
 * shared step that writes contact extras for contact-selection and message-state broadcasts. start
 * registers a receiver for the package's COMMAND action and routes every received intent into
 * handleCommand, which dispatches on the COMMAND extra. Commands set headsetPackage and
 * showBtAccessoryNotifications, which isReceiving and isTransmitting report back.
 */
package com.seldezo.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import account.AccountKind
import app.account3.AccountManager2
import app.account3.AccountSupplier
import androidx.compose.material.TextJoins
import audio.AudioMode
import audio.PlayerController
import app.auth.SignInContext
import app.auth.SignInMethod
import app.errors.CallError
import app.ptt.PttEventType
import app.bluetooth.ConnectionMode
import app.bus.CodeEventSource
import app.channel.Channel
import app.channel.ChatUser
import com.seldezo.ui.ActionScheduler
import com.seldezo.ui.MultiListener
import com.seldezo.ui.Svc
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactManager
import app.ui.AppController
import app.ui.BusyStateSource
import app.ui.CallController
import app.ui.ContactNameFormatter
import app.ui.TalkStartSource
import app.ui.CustomizationProvider
import core.Globals
import app.ui.LogSink
import core.SignInManager
import app.ui.TalkStartReason
import app.di.DelegateProvider
import app.geom.DebugLog
import app.compose.ComposeHelpers
import io.valnetra.d_2
import kotlin.reflect.d0_2
import app.localization.LocalizedStrings
import messages.MessageSource
import app.messages.ServiceClient
import app.messages.VoiceController
import permissions.PermissionError
import app.clock.IntentUtils
import provider.Provider2
import app.account2.Account2
import ptt.ButtonType
import app.session.SleepStateTask
import app.dispatch2.ConfigStore
import app.dispatch2.SwitchAction
import app.kotlin_result.AppUtils

class SdkHelperImpl(
    private val context: Context,
    private val logger: LogSink,
    private val audioProvider: Provider2<PlayerController>,
    private val stringsProvider: Provider2<LocalizedStrings>,
    private val contactSelectorProvider: Provider2<ChannelNavigator>,
    internal val settingsProvider: Provider2<AppController>,
    private val settings: ConfigStore,
    private val connectionProvider: Provider2<CustomizationProvider>,
    private val eventSenderProvider: Provider2<CodeEventSource>,
    private val sessionProvider: Provider2<SignInManager>,
    private val statusProvider: BusyStateSource,
    private val accountProvider: AccountSupplier,
    private val accountFactory: AccountManager2,
    private val dispatcher: ActionScheduler,
    private val eidProvider: DelegateProvider,
    private val messageProvider: DelegateProvider,
    private val contactActionProvider: Provider2<ContactManager>,
    private val contactNameFormatterProvider: Provider2<ContactNameFormatter>
) : CallController {
    /**
     * Holds the receiver registered by start; while it is non-null, start does nothing, and stop
     * sets it back to null so the receiver can be registered again.
     */
    private var startListener: BroadcastReceiver? = null
    internal var items: ArrayList<Intent>? = null
    /**
     * Holds the package from the last SET_HEADSET_ACTIVE command with VALUE true; isReceiving is
     * true while it is non-empty.
     */
    private var headsetPackage: String? = null
    /**
     * Starts true, is set by the SET_SHOW_BT_ACCESSORIES_NOTIFICATIONS command, is reset to true
     * by onCallEnded, and is returned by isTransmitting.
     */
    private var showBtAccessoryNotifications: Boolean = true

    /**
     * Writes contact extras into a caller-owned intent without sending it; release and
     * onPttPressed send the intent afterwards. Channel-only extras depend on the contact type, and
     * author extras are added for any Channel when an author is given.
     */
    override fun handleIntent(
        intent: Intent,
        contact: Contact?,
        subchannel: String?,
        user: ChannelUser?,
        author: ChannelUser?
    ) {
        // With no contact, only an empty CONTACT_NAME is written and CONTACT_TYPE is left out
        // entirely, so receivers can't tell the contact type.
        if (contact == null) {
            intent.putExtra("CONTACT_NAME", "")
            return
        }
        // A streaming contact is always reported as type 2, whatever its own type is. This also
        // means a streaming channel skips both the type-1 and the type-3/4 branches below.
        val type = if (contact.isStreaming) 2 else contact.type
        val status = contact.status
        intent.putExtra("CONTACT_NAME", contact.name)
        intent.putExtra("CONTACT_FULL_NAME", contact.getNote())
        intent.putExtra("CONTACT_DISPLAY_NAME", contactNameFormatterProvider.get().getSafeContactName(contact))
        intent.putExtra("CONTACT_STATUS", status)
        intent.putExtra("CONTACT_MUTED", if (contact.isMuted) 1 else 0)
        if (contact is ChatUser) {
            intent.putExtra("CONTACT_TITLE", contact.jobTitle)
            intent.putExtra("CONTACT_STATUS_MESSAGE", contact.description)
        } else if (contact is Channel) {
            // Only type 1 channels get the subchannel and per-user extras; an empty subchannel
            // string is skipped, so it is never sent.
            if (type == 1) {
                intent.putExtra("CHANNEL_USERS_COUNT", contact.userCount)
                if (subchannel != null && subchannel.isNotEmpty()) {
                    intent.putExtra("CHANNEL_SUNCHANNEL", subchannel)
                }
                if (user != null) {
                    intent.putExtra("CHANNEL_USER_NAME", user.name)
                    var displayName = user.displayName
                    // The user's display name falls back to the one on ChannelUser unless the
                    // signed-in account's contact repository has a contact with that name, which
                    // then supplies both the full name and the display name.
                    val account = accountProvider.invoke()
                    if (account != null) {
                        val repo = account.contactRepository
                        if (repo != null) {
                            val c = repo.findUserByName(user.name)
                            if (c != null) {
                                intent.putExtra("CHANNEL_USER_FULL_NAME", c.getNote())
                                displayName = c.getDisplayName()
                            }
                        }
                    }
                    intent.putExtra("CHANNEL_USER_DISPLAY_NAME", displayName)
                    val roles = user.statusCode
                    if (roles != 0) {
                        intent.putExtra("CHANNEL_USER_ROLES", roles)
                    }
                }
            } else if (type == 3 || type == 4) {
                // Types 3 and 4 report both the current count and the total count, but no
                // subchannel or user.
                intent.putExtra("CHANNEL_USERS_COUNT", contact.userCount)
                intent.putExtra("CHANNEL_USERS_TOTAL", contact.totalCount)
            }
            // The author lookup follows the same repository fallback as the channel user, and adds
            // the author's status and status message when a contact is found.
            if (author != null) {
                intent.putExtra("CHANNEL_AUTHOR_NAME", author.name)
                var authorDisplay = author.displayName
                val account = accountProvider.invoke()
                if (account != null) {
                    val repo = account.contactRepository
                    if (repo != null) {
                        val c = repo.findUserByName(author.name)
                        if (c != null) {
                            intent.putExtra("CHANNEL_AUTHOR_FULL_NAME", c.getNote())
                            intent.putExtra("CHANNEL_AUTHOR_STATUS", c.status)
                            intent.putExtra("CHANNEL_AUTHOR_STATUS_MESSAGE", c.description)
                            authorDisplay = c.getDisplayName()
                        }
                    }
                }
                intent.putExtra("CHANNEL_AUTHOR_DISPLAY_NAME", authorDisplay)
                // Crosslink extras are written only when the author has a profile; the host is
                // added only when it is non-empty.
                val profile = author.profile
                if (profile != null) {
                    intent.putExtra("CHANNEL_CROSSLINK", profile.getId())
                    intent.putExtra("CHANNEL_CROSSLINK_DISPLAY_NAME", profile.getDisplayName())
                    val authorName = author.host
                    if (!authorName.isNullOrEmpty()) {
                        intent.putExtra("CHANNEL_CROSSLINK_AUTHOR_NAME", authorName)
                    }
                }
            }
            // Booleans such as this flag and CONTACT_MUTED are sent as 1 or 0 ints, not as boolean
            // extras.
            intent.putExtra("CHANNEL_NO_DISCONNECT", if (contact.isNoDisconnect()) 1 else 0)
        }
        // CONTACT_TYPE is written last so it carries the possibly overridden value computed at the
        // start of this method.
        intent.putExtra("CONTACT_TYPE", type)
    }
    /**
     * Broadcasts a Bluetooth accessory state change with a localized description. The connection
     * mode's ordinal selects both the string key and the STATE number.
     */
    override fun onButtonStateChanged(type: PttEventType, state: ConnectionMode, button: Account2) {
        if (!settingsProvider.get().isInitialized()) return
        val strings = stringsProvider.get()
        val intent = Intent(actionName("BT_ACCESSORY_STATE"))
        val desc = strings.getString(
            when (state.ordinal) {
                0 -> "toast_bt_ptt_connected"
                1 -> "toast_bt_ptt_disconnected"
                else -> "toast_bt_ptt_error"
            }
        ).replace("%name%", button.getDisplayName() ?: "")
        // Only PttEventType.Phone maps to TYPE 0; every other event type is sent as 1.
        val itype = when (type) {
            PttEventType.Phone -> 0
            else -> 1
        }
        val istate = when (state.ordinal) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        intent.putExtra("TYPE", itype)
        intent.putExtra("STATE", istate)
        intent.putExtra("NAME", button.getDisplayName() ?: "")
        intent.putExtra("DESCRIPTION", desc)
        sendBroadcastSafely(intent)
    }

    /**
     * Returns the notification flag set through SDK commands rather than any transmission state
     * kept here.
     */
    override val isTransmitting: Boolean
        get() = showBtAccessoryNotifications

    /**
     * True only while a package has marked a headset active through SET_HEADSET_ACTIVE and has not
     * cleared it.
     */
    override val isReceiving: Boolean
        get() = !headsetPackage.isNullOrEmpty()

    /**
     * Re-broadcasts the currently selected contact as CONTACT_SELECTED, taking the owner contact,
     * channel name and channel user from the selector, with no author.
     */
    override fun release() {
        if (!settingsProvider.get().isInitialized()) return
        val selectionState = contactSelectorProvider.get().selectionState
        val intent = Intent(actionName("CONTACT_SELECTED"))
        handleIntent(intent, selectionState.ownerContact, selectionState.channelName, selectionState.channelUser, null)
        sendBroadcastSafely(intent)
    }

    /**
     * Reports the latest permission error as the ordinal of a PermissionError. A non-enum error
     * gives a null ordinal, which falls to UNKNOWN.
     */
    override fun onError(error: CallError) {
        if (!settingsProvider.get().isInitialized()) return
        val intent = Intent(actionName("PERMISSION_ERRORS"))
        // Error ordinal 0 gives NONE and ordinal 2 gives MICROPHONE_NOT_GRANTED; ordinal 1 and
        // every other ordinal give UNKNOWN.
        intent.putExtra(
            "LATEST_PERMISSION_ERROR",
            when ((error as? Enum<*>)?.ordinal) {
                0 -> PermissionError.NONE
                2 -> PermissionError.MICROPHONE_NOT_GRANTED
                else -> PermissionError.UNKNOWN
            }.ordinal
        )
        sendBroadcastSafely(intent)
    }

    /**
     * Broadcasts a full APP_STATE snapshot combining session flags, busy state, account details,
     * stored settings and an error index.
     */
    override fun onCallStarted() {
        if (!settingsProvider.get().isInitialized()) return
        val intent = Intent(actionName("APP_STATE"))
        val session = sessionProvider.get()
        val c = connectionProvider.get().savedCustomization
        // STATE_CUSTOM_BUILD is always false here.
        val isCustom = false
        intent.putExtra("STATE_CUSTOM_BUILD", isCustom)
        intent.putExtra("STATE_SIGNED_IN", session.isSsoRequired())
        intent.putExtra("STATE_SIGNING_IN", session.isRegistering())
        intent.putExtra("STATE_SIGNING_OUT", session.isTwoFactorPending())
        // The reconnect timer and contact visibility are sent only when the saved customization is
        // valid, and the timer only while the session is offline.
        if (c.isValid) {
            if (session.isOffline()) {
                intent.putExtra("STATE_RECONNECT_TIMER", session.getStatus())
            }
            intent.putExtra("STATE_SHOW_CONTACTS", session.hasAccounts())
        }
        val account = accountProvider.invoke()
        val status = statusProvider.getBusyState()
        // Busy state 3 means busy; STATE_SOLO can be true only when not busy, so the two flags are
        // never both true.
        intent.putExtra("STATE_BUSY", status == 3)
        intent.putExtra("STATE_SOLO", status != 3 && session.isWorkflowRunning())
        intent.putExtra("STATE_STATUS_MESSAGE", if (account != null) account.getStatusMessage() else null)
        val err = session.getLastError()
        // When the session has a last error, STATE_NETWORK is empty and STATE_NETWORK_URL carries
        // the error instead of the customization's altId.
        intent.putExtra("STATE_CONFIGURING", err != null)
        intent.putExtra("STATE_NETWORK", if (err == null) account?.getNetworkName() ?: "" else "")
        intent.putExtra("STATE_NETWORK_URL", if (err == null) c.altId else err)
        intent.putExtra("STATE_USERNAME", account?.username ?: "")
        intent.putExtra("STATE_CANCELLING_SIGNIN", session.isAccountLocked())
        intent.putExtra("STATE_LOCKED", settingsProvider.get().isTrialActive())
        intent.putExtra("STATE_AUTO_RUN", settings.getAutostart().value)
        intent.putExtra("STATE_AUTO_CHANNELS", settings.getAutoConnectChannels().value)
        // Translates the sign-in error code into the SDK's error index
        val errorCode = session.getState().code
        // For example, code 9 maps to 7, code 0 and code 16 both map to 6, code -3 maps to 0, and
        // an unlisted positive code such as 25 falls back to 1.
        intent.putExtra(
            "STATE_LAST_ERROR",
            when (errorCode) {
                0 -> 6
                1, 2, 50 -> 2
                3, 4, 5, 6 -> 1
                7, 8, 16 -> 6
                9, 10, 11 -> 7
                12 -> 8
                13 -> 9
                17 -> 10
                18, 19 -> 12
                20 -> 3
                21 -> 4
                33 -> 13
                34 -> 11
                35 -> 5
                39 -> 14
                42 -> 15
                else -> if (errorCode < 0) 0 else 1
            },
        )
        // EID is the service client's session key, or an empty string when there is no client or
        // no key.
        intent.putExtra("EID", (eidProvider.get() as ServiceClient?)?.getSessionKey() ?: "")
        // Replay availability is true only when a VoiceController exists and is enabled.
        val messages = messageProvider.get() as VoiceController?
        intent.putExtra("STATE_LAST_MESSAGE_REPLAY_AVAILABLE", messages != null && messages.isEnabled)
        sendBroadcastSafely(intent)
    }

    override fun onCallEnded() {
        showBtAccessoryNotifications = true
    }

    /**
     * Broadcasts MESSAGE_STATE. If there is no VoiceController, the intent is still sent, but with
     * no extras.
     */
    override fun onPttPressed() {
        if (!settingsProvider.get().isInitialized()) return
        val intent = Intent(actionName("MESSAGE_STATE"))
        val messages = messageProvider.get() as VoiceController?
        if (messages != null) {
            // An outgoing session takes precedence over the current session; when both exist, only
            // the outgoing one is reported.
            val session = messages.getOutgoing()
            val m = messages.getCurrentSessionOrNull()
            intent.putExtra("STATE_LAST_MESSAGE_REPLAY_AVAILABLE", messages.isEnabled)
            // For outgoing messages no author is passed, so handleIntent writes no CHANNEL_AUTHOR
            // extras.
            if (session != null) {
                intent.putExtra("MESSAGE_OUT", true)
                intent.putExtra("MESSAGE_IN", false)
                intent.putExtra("MESSAGE_CONNECTING", session.isConnecting())
                handleIntent(intent, session.getContact(), session.getSubchannel(), session.getChannelUser(), null)
            } else if (m != null) {
                intent.putExtra("MESSAGE_OUT", false)
                intent.putExtra("MESSAGE_IN", true)
                // For an incoming message, the session's recipient is passed as the author
                // argument of handleIntent.
                handleIntent(intent, m.getOwner(), m.getLabel(), m.getPlan(), m.getRecipient())
            } else {
                intent.putExtra("MESSAGE_OUT", false)
                intent.putExtra("MESSAGE_IN", false)
            }
        }
        sendBroadcastSafely(intent)
    }

    /**
     * Sends a fixed SIGNED_OUT action rather than one built by actionName, and uses a normal
     * broadcast instead of sendBroadcastSafely. A throw from sendBroadcast therefore reaches the
     * caller.
     */
    override fun onPttReleased() {
        if (!settingsProvider.get().isInitialized()) return
        logger.info("(SDK) Sending a sign out broadcast")
        val intent = Intent("com.seldezo.intent.action.SIGNED_OUT")
        context.sendBroadcast(intent)
    }

    /**
     * Broadcasts AUDIO_STATE with the available outputs and the current mode string.
     */
    override fun onAudioReady() {
        if (!settingsProvider.get().isInitialized()) return
        val intent = Intent(actionName("AUDIO_STATE"))
        val player = audioProvider.get()
        // A session index outside AudioMode's entries gives null, which is reported as "SP".
        val mode = AudioMode.entries.getOrNull(player.session)
        val modeStr = when (mode) {
            AudioMode.BT -> "BT"
            AudioMode.EP -> "EP"
            // The WA mode string carries the player index; SET_AUDIO in handleCommand parses
            // digits after "WA" when receiving a mode back.
            AudioMode.WA -> ComposeHelpers.suffixInt("WA", player.index)
            else -> "SP"
        }
        intent.putExtra("SP", true)
        intent.putExtra("EP", AppUtils.hasTelephony(context))
        intent.putExtra("BT", player.hasNext())
        intent.putExtra("WA", player.duration)
        intent.putExtra("MODE", modeStr)
        intent.putExtra("CHANGING", player.isBuffering)
        sendBroadcastSafely(intent)
    }

    /**
     * Every state broadcast action passes through here, so receivers must listen for the package
     * name joined to the given suffix with a dot.
     */
    fun actionName(name: String): String {
        return TextJoins.join(context.packageName, ".", name)
    }

    /**
     * Dispatches an incoming command intent on its COMMAND extra. Intents without COMMAND, and
     * unknown commands, are ignored.
     */
    fun handleCommand(intent: Intent) {
        val command = intent.getStringExtra("COMMAND") ?: return
        when (command) {
            "SIGN_IN" -> {
                // Network, user and password come from the N, U and P extras; the account is given
                // an empty customization, flagged as an SDK account and temporary when TMP is
                // true, and signed in with the SDK method.
                val network = intent.getStringExtra("N")
                val user = intent.getStringExtra("U")
                val pwd = intent.getStringExtra("P")
                val temporary = intent.getBooleanExtra("TMP", false)
                val account = accountFactory.createAccount(user, pwd, network, null, null, AccountKind.Seldezo)
                account.setCustomization(connectionProvider.get().getEmptyCustomization(), "")
                account.setTemporary(temporary)
                account.setSdkAccount(true)
                val ctx = SignInContext(SignInMethod.SDK)
                sessionProvider.get().trySignIn(account, null, null, ctx)
            }
            "SELECT_CONTACT" -> {
                // CONTACT_TYPE 1 looks up a group; any other value looks up a user. A name that
                // matches nothing leaves the selection unchanged.
                val name = intent.getStringExtra("CONTACT_NAME") ?: ""
                if (name.isNotEmpty()) {
                    val type = intent.getIntExtra("CONTACT_TYPE", 0)
                    val account = accountProvider.invoke()
                    val repo = account?.contactRepository
                    val contact = if (type == 1) repo?.findGroup(name) else repo?.findUserByName(name)
                    if (contact != null) {
                        contactSelectorProvider.get().setSelectedContact(contact, null, null, TalkStartReason.None, TalkStartSource.TalkScreen)
                    }
                } else {
                    contactSelectorProvider.get().isAvailable
                }
            }
            "BEGIN_MESSAGE" -> {
                logger.info("(SVC) Message begin (sdk)")
                val messages = messageProvider.get() as VoiceController?
                messages?.createSessionFromSource(ButtonType.Sdk)
            }
            "END_MESSAGE" -> {
                logger.info("(SVC) Message end (sdk)")
                val messages = messageProvider.get() as VoiceController?
                messages?.releaseSession()
            }
            "REPLAY_MESSAGE" -> {
                val messages = messageProvider.get() as VoiceController?
                messages?.isSourceValid(MessageSource.SDK)
            }
            "SET_EID" -> {
                val eid = intent.getStringExtra("EID")
                (eidProvider.get() as ServiceClient?)?.setStatusText(d_2.w(eid)?.toString())
            }
            "SET_AUDIO" -> {
                // A missing MODE ends the command with no change to the player.
                val mode = intent.getStringExtra("MODE") ?: return
                val player = audioProvider.get()
                when {
                    mode.startsWith("WA") -> {
                        // "WA3" gives 3, while "WA" or "WAx" fall back to 0; "BT" turns on
                        // looping, "EP" disables auto-play, and any other string enables it.
                        val count = mode.substring(2).toIntOrNull() ?: 0
                        player.setRepeatMode(count)
                    }
                    mode == "BT" -> player.setLooping(true)
                    else -> player.setAutoPlay(mode != "EP")
                }
            }
            "SET_STATUS" -> {
                // Each part is applied only when its extra is present, so a command can update
                // busy state, status message or both.
                if (intent.hasExtra("STATE_BUSY")) {
                    val busy = intent.getBooleanExtra("STATE_BUSY", false)
                    val solo = intent.getBooleanExtra("STATE_SOLO", false)
                    // Busy maps to state 3 and not busy to state 2; the solo flag is ignored while
                    // busy.
                    val state = if (busy) 3 else 2
                    sessionProvider.get().updateStatus(state, !busy && solo)
                }
                if (intent.hasExtra("STATE_STATUS_MESSAGE")) {
                    val message = intent.getStringExtra("STATE_STATUS_MESSAGE")
                    sessionProvider.get().setStatusText(message)
                }
            }
            "SIGN_OUT" -> {
                sessionProvider.get().resetWorkflow()
            }
            "MUTE", "UNMUTE" -> {
                // A null or unknown name finds no contact and does nothing; MUTE mutes the contact
                // and UNMUTE unmutes it.
                val name = intent.getStringExtra("CONTACT_NAME")
                val type = intent.getIntExtra("CONTACT_TYPE", 0)
                val account = accountProvider.invoke()
                val repo = account?.contactRepository
                val contact = if (type == 1) repo?.findGroup(name) else repo?.findUserByName(name)
                if (contact != null) {
                    contactActionProvider.get().setContactMuted(contact, command == "MUTE")
                }
            }
            "CONNECT" -> {
                // CONNECT and DISCONNECT look up groups only; a name that is not a group does
                // nothing.
                val account = accountProvider.invoke()
                val repo = account?.contactRepository
                val group = repo?.findGroup(intent.getStringExtra("CONTACT_NAME"))
                if (group != null) {
                    contactActionProvider.get().setEmergency(group, false, false)
                }
            }
            "DISCONNECT" -> {
                val account = accountProvider.invoke()
                val repo = account?.contactRepository
                val group = repo?.findGroup(intent.getStringExtra("CONTACT_NAME"))
                if (group != null) {
                    contactActionProvider.get().startEmergency(group, false, false)
                }
            }
            "SET_AUTO_RUN" -> {
                // The stored autostart value is only overwritten when the preference is not in its
                // default state; otherwise the command has no effect.
                val p = settings.getAutostart()
                if (!p.isDefault()) {
                    p.value = intent.getBooleanExtra("STATE_AUTO_RUN", false)
                }
            }
            "SET_AUTO_CHANNELS" -> {
                val enabled = intent.getBooleanExtra("STATE_AUTO_CHANNELS", false)
                val p = settings.getAutoConnectChannels()
                // The value is written and event 106 posted only on an actual change, so repeating
                // the current value is a no-op.
                if (p.value != enabled) {
                    p.value = enabled
                    DebugLog.postCode(106, eventSenderProvider.get())
                }
            }
            "CANCEL" -> {
                // While registration is in progress, the session is cleared; otherwise the session
                // logs out with an "sdk cancel reconnect" reason.
                val session = sessionProvider.get()
                if (session.isRegistering()) {
                    session.clearSession()
                } else {
                    session.logout("sdk cancel reconnect")
                }
            }
            "STAY_AWAKE" -> {
                val svc = Svc.instance
                if (svc != null) {
                    // trackingSuspended is set before the client check, so it stays set even if
                    // the command stops because no client is available.
                    svc.trackingSuspended = true
                    val client = d0_2.h ?: return
                    client.postTask(SleepStateTask(client, true, 1))
                    // Locking on wakeLockState makes the check and the store one step, so two
                    // concurrent commands can't both schedule.
                    synchronized(svc.wakeLockState) {
                        val wakeLock = svc.wakeLockState
                        // A new schedule is made only when the stored value is below 1, and the
                        // listener is created once and reused.
                        if (wakeLock.value < 1L) {
                            val power = Globals.powerManagerProvider.get()
                            if (svc.state == null) {
                                svc.state = MultiListener(svc, 12)
                            }
                            wakeLock.value = power.schedule(9000L, svc.state, "stay awake")
                        }
                    }
                }
            }
            "LOCK" -> {
                val appPath = intent.getStringExtra("APP")
                val packagePath = intent.getStringExtra("PACKAGE")
                sessionProvider.get().setLaunchTarget(appPath, packagePath)
            }
            "SET_HEADSET_ACTIVE" -> {
                // A null PACKAGE, or a null result from the conversion, ends the command with no
                // change.
                val pkg = d_2.w(intent.getStringExtra("PACKAGE"))?.toString()
                if (pkg != null) {
                    // Clearing only succeeds for the package that set the headset active, so one
                    // package can't clear another's; event 118 is posted on either change.
                    if (intent.getBooleanExtra("VALUE", false)) {
                        headsetPackage = pkg
                        DebugLog.postCode(118, eventSenderProvider.get())
                    } else if (pkg == headsetPackage) {
                        headsetPackage = null
                        DebugLog.postCode(118, eventSenderProvider.get())
                    }
                }
            }
            "SET_SHOW_BT_ACCESSORIES_NOTIFICATIONS" -> {
                // A missing VALUE extra sets the flag back to true.
                showBtAccessoryNotifications = intent.getBooleanExtra("VALUE", true)
            }
            else -> {
            }
        }
    }

    fun sendBroadcastSafely(intent: Intent) {
        // The broadcast is sticky, so the last intent for each action stays available to receivers
        // registered later; any Throwable is dropped, so state callbacks never fail because of
        // sending.
        try {
            context.sendStickyBroadcast(intent)
        } catch (_: Throwable) {
        }
    }

    override fun start() {
        // Calling start twice does not register a second receiver.
        if (startListener != null) return
        val listener = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleCommand(intent)
            }
        }
        startListener = listener
        // Commands arrive on the package name plus ".COMMAND", the same prefixing pattern as
        // actionName.
        val filter = IntentFilter(TextJoins.join(context.packageName, ".COMMAND"))
        IntentUtils.registerReceiver(context, listener, filter)
        val action = SwitchAction(this, 6)
        dispatcher.enqueueAction("SdkHelperImpl_Start") { action() }
    }

    override fun stop() {
        // If start never ran or stop already ran, there is nothing to unregister and the call does
        // nothing.
        val listener = startListener
        if (listener != null) {
            IntentUtils.unregisterReceiver(context, listener)
            startListener = null
        }
    }
}
