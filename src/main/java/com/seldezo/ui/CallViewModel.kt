package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.accessibility.AccessibilityHelper
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.calls2.CallChannel
import app.calls2.CallEventListener
import app.calls2.Call
import app.calls2.CallStatus
import app.calls2.CallResult
import app.calls2.DispatchCallApi
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.contacts.EmergencyContactFilter
import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseConfig
import app.dispatch3.SessionRequest
import app.history.HistoryStore
import app.history3.HistoryListState
import app.history3.ItemResolver
import app.history3.MessageItem
import app.history3.MessagePage
import app.messages.ServiceClient
import app.inject.Provider2
import app.localization.LocalizedStrings
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.session.SessionProvider
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.ui.PermissionsManager
import app.ui.DimenIds
import app.analytics.ForegroundTracker
import app.bus.CodeEventSource
import app.imagecache.ResourceNode
import app.clock.Clock
import app.resources.StyleIds
import app.helpers.ChatStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Header state for a call chat: content holds the title, image and call status text, status holds
 * the accept/end button, and active holds a flag.
 */
class CallViewModel internal constructor(
    accounts: AccountManager2,
    permissions: PermissionsManager,
    config: ConfigStore,
    audioManager: DelegateProvider,
    recents: HistoryStore,
    languageManager: LocalizedStrings,
    contactSelector: ChannelNavigator,
    messageManager: DelegateProvider,
    contactManagerProvider: Provider2<*>,
    uiManagerProvider: Provider2<*>,
    pttBus: CodeEventSource,
    signInManager: SignInManager,
    appClosedAnalytics: ForegroundTracker,
    transcriptionsAnalyticsProvider: Provider2<*>,
    analytics: AnalyticsProvider,
    activeAccount: AccountSupplier,
    displayNames: ContactNameFormatter,
    callStateMonitor: Provider2<*>,
    accessibilityManager: AccessibilityHelper,
    sessionProvider: SessionProvider,
    historyProvider: AnalyticsProvider,
    listCellResolverProvider: AnalyticsProvider,
    private val sessionRequest: SessionRequest,
    private val profileImageHelper: AvatarRenderer,
    private val dispatch: CallEventListener,
    private val dispatchApi: DispatchCallApi,
    historyPlayerProvider: AnalyticsProvider,
    transcriptionStateProvider: Provider2<*>,
    toggleTranslationsProvider: Provider2<*>,
    private val messageEnvironmentProvider: Provider2<*>,
    detailsDlgMenuActionsHelper: Provider2<*>,
    emergencyContactFilter: EmergencyContactFilter,
    imageSendPermissionChecker: ImageSendPermissionChecker,
    downloadOfflineChannelMessages: ItemResolver,
    firebaseConfig: FirebaseConfig
) : ChatViewModel(
    accounts = accounts,
    permissions = permissions,
    config = config,
    audioManager = audioManager,
    recents = recents,
    languageManager = languageManager,
    contactSelector = contactSelector,
    messageManager = messageManager,
    contactManagerProvider = contactManagerProvider,
    uiManagerProvider = uiManagerProvider,
    pttBus = pttBus,
    signInManager = signInManager,
    appClosedAnalytics = appClosedAnalytics,
    transcriptionsAnalyticsProvider = transcriptionsAnalyticsProvider,
    analytics = analytics,
    activeAccount = activeAccount,
    displayNames = displayNames,
    callStateMonitor = callStateMonitor,
    accessibilityManager = accessibilityManager,
    sessionProvider = sessionProvider,
    historyProvider = historyProvider,
    listCellResolverProvider = listCellResolverProvider,
    sessionRequest = sessionRequest,
    historyPlayerProvider = historyPlayerProvider,
    transcriptionStateProvider = transcriptionStateProvider,
    toggleTranslationsProvider = toggleTranslationsProvider,
    messageEnvironmentProvider = messageEnvironmentProvider,
    detailsDlgMenuActionsHelper = detailsDlgMenuActionsHelper,
    emergencyContactFilter = emergencyContactFilter,
    imageSendPermissionChecker = imageSendPermissionChecker,
    downloadOfflineChannelMessages = downloadOfflineChannelMessages,
    firebaseConfig = firebaseConfig
), ImageListener {
    private var name: String? = null
    private var fallbackName: String? = null

    private var contactImage: ResourceNode? = null

    // These initial values match the reset in init; keep the two in sync.
    @JvmField val contentState = MutableStateFlow(DispatchHistoryTitleState("", ChatStyle.Plain(""), false, null))
    private val statusState = MutableStateFlow(DispatchActionButtonState("", false))
    @JvmField val activeState = MutableStateFlow(true)
    // The chat's contact carries the call state when it is a call channel.
    val callSession: CallChannel? get() = contact as? CallChannel
    private var pendingCall: Call? = null
    private var pendingAction: PendingAction? = null
    private var loadJob: Job? = null

    val content: StateFlow<DispatchHistoryTitleState> = contentState.asStateFlow()
    val status: StateFlow<DispatchActionButtonState> = statusState.asStateFlow()
    val active: StateFlow<Boolean> = activeState.asStateFlow()

    // The dispatch call history screen sets up and reads this model under its own names.

    /** The caller's display name, which titles the call ahead of the channel's names. */
    var callerDisplayName: String?
        get() = name
        set(value) { name = value }

    /** The caller's user name, the title when no other name is known. */
    var callerUserName: String?
        get() = fallbackName
        set(value) { fallbackName = value }

    /** The call's channel: the contact of this chat. */
    var channel: Contact?
        get() = contact
        set(value) { contact = value }

    /** True while the call that the screen shows is its channel's active call. */
    val isCurrentCall = MutableStateFlow(false)

    /** Collects the updates of the channel's active call; cancelled before a new one starts. */
    var callUpdatesJob: Job? = null

    val actionButtonState: StateFlow<DispatchActionButtonState> get() = status

    /** The header that the screen shows: the title, the call status text and the caller's image. */
    val callDetails: StateFlow<DispatchHistoryTitleState> get() = content

    /** Loads the history of one dispatch call: its id is the request's session id. */
    val historyFilter: SessionRequest get() = sessionRequest

    /** The accounts, whose current one holds the contacts that the call's names are looked up in. */
    val client: AccountManager2 get() = accounts

    /** The caller: a contact, or a channel user built from the names that the call gave. */
    var caller: Any? = null

    /** The theme entry, whose state marks the caller's avatar as active. */
    val channelStateSource: ConfigStore get() = config

    val profileImageLoader: AvatarRenderer get() = profileImageHelper

    /** The caller's image in the header. */
    var profileImage: ResourceNode?
        get() = contactImage
        set(value) { contactImage = value }

    /** The selection, whose contact the screen's talk buttons talk to. */
    val selectedContact: ChannelNavigator get() = contactSelection

    /** The message environment, which says whom the user may send to. */
    val talkPermissions: Provider2<ServiceClient> = Provider2 { messageEnvironmentProvider.get() as ServiceClient }

    /** Whether the user may talk on the contact now. */
    fun canTalk(contact: Contact): Boolean = talkPermissions.get().canSendTo(contact, false)

    init {
        // Passes this listener and the medium icon size in pixels. Images arriving in onImageReady
        // are checked against the current contact.
        profileImageHelper.setImageSize(
            this,
            ViewUtils.getAppDimensionPixels(DimenIds.contact_profile_icon_size_medium)
        )

        viewModelScope.launch {
            callStatusState
                .collectLatest {
                    // collectLatest cancels this block when a newer call status arrives.
                    // cancelAndJoin waits until the previous load has finished cancelling, so it
                    // cannot write over the reset below.
                    loadJob?.cancelAndJoin()
                    contentState.value = DispatchHistoryTitleState("", ChatStyle.Plain(""), false, null)
                    statusState.value = DispatchActionButtonState("", false)
                    activeState.value = true
                    refreshContactState()
                    startLoad()
                }
        }
    }

    /**
     * The screen refreshes after it filled in the call and on each update of the call: the header
     * too, and then the state of the screen's own call again.
     */
    override fun refreshState() {
        super.refreshState()
        refreshContactState()
        startLoad()
    }

    /** Collects the history pages; each one sets the button and status of the call found by the screen's call id. */
    private fun startLoad() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { FlowCollectContinuation(this@CallViewModel).run() }
    }

    fun updateCallStatus(pendingCall: Call?, activeCall: Call?) {
        // pendingCall is cleared first and set again only in the branches that show the button.
        this.pendingCall = null
        val status = statusState

        // Another call that is active, and is not the pending one, hides the button whatever the
        // pending call's state.
        if (activeCall?.getStatus() == CallStatus.ACTIVE && pendingCall != activeCall) {
            status.value = status.value.copy(shown = false)
            return
        }

        // A null or unknown status, or ACTIVE with no active call, hides the button. copy keeps
        // the previous text.
        when (pendingCall?.getStatus()) {
            CallStatus.PENDING -> {
                val text =languageManager.getString("accept")
                status.value = DispatchActionButtonState(text, true)
                this.pendingCall = pendingCall
                pendingAction = PendingAction.ACCEPT
            }
            CallStatus.ACTIVE -> {
                if (activeCall == null) {
                    status.value = status.value.copy(shown = false)
                } else {
                    val text = languageManager.getString("dispatch_end_call")
                    status.value = DispatchActionButtonState(text, true)
                    this.pendingCall = pendingCall
                    pendingAction = PendingAction.END
                }
            }
            else -> {
                status.value = status.value.copy(shown = false)
            }
        }
    }

    // The title comes from a non-empty name, then the contact's channel display name, then its
    // display name, then fallbackName. If name is empty and contact is null, the title is
    // fallbackName.
    fun refreshContactState() {
        val name = this.name
        val title = if (!name.isNullOrEmpty()) {
            name
        } else {
            val contact = this.contact
            if (contact != null) {
                val contactName = contact.name ?: ""
                displayNames.getChannelDisplayName(contactName, null, false)
                    ?: contact.getDisplayName()
            } else {
                fallbackName
            }
        }
        // Only the title and image are merged here; the call status fields are filled in below.
        val result = contentState.value.copy(title = title ?: "", image = contactImage)

        val call = callSession?.getCallState()
        // Replayed calls are skipped. Only the first pending, non-replayed call drives the button
        // and the status text.
        val incomingCall = call?.findCall { it.getStatus() == CallStatus.PENDING && !it.isReplay }
        val activeCall = call?.getFirstCall()
        updateCallStatus(incomingCall, activeCall)

        // A pending or active call's text takes precedence. The newest history item is used only
        // when updatePendingCall wrote nothing.
        if (!updatePendingCall(incomingCall, result)) {
            updateHistoryItem(
                sessionRequest.state.value as MessagePage?,
                result
            )
        }
    }

    // Only the newest history item counts. Type 131072 shows the ended text. Type 1048576 shows
    // "other accepted" when it has a channel user. Without one, it shows a highlighted started
    // text while a pending call exists, and the ended text otherwise.
    fun updateHistoryItem(
        historyState: MessagePage?,
        result: DispatchHistoryTitleState
    ) {
        // Show the call status.
        var text: String? = null
        var highlighted = false

        // The first history item must be a MessageItem or null. Any other type makes this cast
        // throw ClassCastException.
        val possibleEndingItem = historyState
            ?.items
            ?.firstOrNull() as MessageItem?

        if (possibleEndingItem != null) {
            if (possibleEndingItem.getType() == 131072) {
                text = languageManager.getString("dispatch_call_ended_time")
            } else if (possibleEndingItem.getType() == 1048576) {
                val channelUser = possibleEndingItem.user
                if (channelUser == null) {
                    val incomingCall = callSession?.getCallState()
                        ?.findCall { it.getStatus() == CallStatus.PENDING && !it.isReplay }
                    if (incomingCall != null) {
                        text = languageManager.getString("history_call_started_long")
                        highlighted = true
                    } else {
                        text = languageManager.getString("dispatch_call_ended")
                    }
                } else {
                    // The name falls back from displayName to name to an empty string.
                    text = languageManager.getString("dispatch_call_other_accepted")
                        .replace(
                            "%name%",
                            channelUser.displayName ?: channelUser.name ?: ""
                        )
                }
            }
        }

        if (text != null) {
            // "%time%" is replaced after the other replacements.
            text = text.replace(
                "%time%",
                Clock.formatTime(Clock.secondsToMillis(possibleEndingItem!!.time))
            )
            val value: ChatStyle = if (highlighted) {
                // The green style has a white and a black variant, chosen by whether the theme is
                // dark.
                ChatStyle.Styled(
                    text,
                    if (config.getThemeMode().value.isDarkTheme())
                        StyleIds.GreenTextStyle_White
                    else
                        StyleIds.GreenTextStyle_Black
                )
            } else {
                ChatStyle.Plain(text)
            }
            contentState.value = result.copy(callStatusText = value, callStatusShown = true)
        } else {
            // With no text, the status is hidden and its text cleared.
            contentState.value = result.copy(callStatusText = ChatStyle.Plain(""), callStatusShown = false)
        }
    }

    // Returns true only when it wrote contentState. False leaves the content untouched, so the
    // caller can fall back to history.
    fun updatePendingCall(
        pendingCall: Call?,
        result: DispatchHistoryTitleState
    ): Boolean {
        if (pendingCall == null) return false;

        val status = pendingCall.getStatus()
        if (status != CallStatus.PENDING && status != CallStatus.ACTIVE) return false

        val activeCall = callSession?.getCallState()?.getFirstCall()
        // The match is by id here, while updateCallStatus compares the Call objects themselves.
        val isActive = activeCall?.getId() == pendingCall.getId()

        // Show "Call received" for a pending call or "Call started" for the active one.
        val resId = if (status == CallStatus.PENDING) {
            "history_call_received_long"
        } else if (isActive) {
            "history_call_started_long"
        } else {
            // An ACTIVE call that is not the session's active call gets no text here.
            return false;
        }

        var text: String = languageManager.getString(resId)
        text = text.replace(
            "%time%",
            Clock.formatTime(Clock.secondsToMillis(pendingCall.getStartTime()))
        )

        // Only the active call is styled green; a pending call stays plain.
        val value: ChatStyle = if (isActive) {
            ChatStyle.Styled(
                text,
                if (config.getThemeMode().value.isDarkTheme())
                    StyleIds.GreenTextStyle_White
                else
                    StyleIds.GreenTextStyle_Black
            )
        } else {
            ChatStyle.Plain(text)
        }
        contentState.value = result.copy(callStatusText = value, callStatusShown = true)
        return true
    }

    /** Accepts the pending call or ends the active one, as the action button offers. */
    fun sendDispatchCallAction() {
        val channel = callSession ?: return
        val call = pendingCall ?: return
        when (pendingAction) {
            PendingAction.ACCEPT -> dispatchApi.startCall(channel, call) { result ->
                if (result != CallResult.SUCCESS) dispatch.onCallError(channel, call, result)
            }
            PendingAction.END -> dispatchApi.endDispatchCall(channel, call)
            null -> Unit
        }
    }

    override fun onImageReady(image: ResourceNode, contact: Contact) {
        // Images for any other contact are ignored.
        if (!contact.equalsContact(this.contact)) {
            return
        }

        contactImage = image
        refreshContactState()
    }
}
