package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.accessibility.AccessibilityHelper
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.analytics.ForegroundTracker
import app.bus.CodeEventSource
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.contacts.EmergencyContactFilter
import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseConfig
import app.dispatch3.SessionRequest
import app.flow.MutableStateValue
import app.history.HistoryStore
import app.history3.HistoryPlayback
import app.history3.ItemResolver
import app.history3.MessageItem
import app.history3.MessagePage
import app.history3.MessagePlayer
import app.history3.MessageStore
import app.history4.SelectionMode
import app.history5.HistoryPlayer
import app.inject.Provider2
import app.localization.LocalizedStrings
import app.session.SessionProvider
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.PermissionsManager
import app.ui.SignInManager
import history.HistoryItem
import history.HistoryPageState
import history.HistoryPager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import modes.ScreenMode

/**
 * State of the chat screen for one contact: the history list and its paging, the history and
 * playlist playback, delete selection, the texting bar and the events that the screen shows.
 * Screens observe the states and flows; the history panel and the event handlers call the
 * methods. CallViewModel adds the call header on top of it.
 */
abstract class ChatViewModel internal constructor(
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
    sessionRequest: SessionRequest,
    historyPlayerProvider: AnalyticsProvider,
    transcriptionStateProvider: Provider2<*>,
    toggleTranslationsProvider: Provider2<*>,
    messageEnvironmentProvider: Provider2<*>,
    detailsDlgMenuActionsHelper: Provider2<*>,
    emergencyContactFilter: EmergencyContactFilter,
    imageSendPermissionChecker: ImageSendPermissionChecker,
    downloadOfflineChannelMessages: ItemResolver,
    firebaseConfig: FirebaseConfig
) : ContactHistoryViewModel() {

    /** A state that the screen collects, with the settable flow behind it kept as [source]. */
    class State<T>(@JvmField val source: MutableStateValue<T>) : app.flow.StateFlow<T> by source {
        constructor(initial: T) : this(MutableStateValue(initial))

        /** The settable flow, under the name that the plus button's sheet reads it by. */
        val state: MutableStateValue<T> get() = source
    }

    /**
     * The texting bar's input: the typed text, the text shown outside text mode, and the modes; [editing] while the
     * field takes typing, so that a touch on it keeps its focus (ActionClickListener3 10) rather than leaving it.
     */
    data class InputState(
        val text: String? = null,
        val altText: String? = null,
        val textMode: Boolean = true,
        val editing: Boolean = false
    )

    /** Where the last history load found its active row; the next load starts its search there. */
    data class ChatState(val activePosition: Int = -1)

    /** Translations per contact and message id, so a reloaded row keeps its translation. */
    class TranslationCache {
        private val entries = HashMap<Pair<String?, String>, String?>()

        @Synchronized
        fun put(contact: Contact, messageId: String, translation: String?) {
            entries[contact.name to messageId] = translation
        }

        @Synchronized
        fun get(contact: Contact, messageId: String): String? = entries[contact.name to messageId]

        @Synchronized
        fun clear() = entries.clear()
    }

    @JvmField val accounts: AccountManager2 = accounts
    @JvmField val config: ConfigStore = config
    override val languageManager: LocalizedStrings = languageManager
    @JvmField val contactSelection: ChannelNavigator = contactSelector
    @JvmField val signInManager: SignInManager = signInManager
    @JvmField val activeAccount: AccountSupplier = activeAccount
    @JvmField val displayNames: ContactNameFormatter = displayNames
    @JvmField val firebaseConfig: FirebaseConfig = firebaseConfig
    private val emergencyContactFilter: EmergencyContactFilter = emergencyContactFilter

    /** The contact's stored chat history. */
    @JvmField val history: HistoryStore = recents

    /** The push-to-talk bus; each of its events may change the audio routes. */
    @JvmField val routes: CodeEventSource = pttBus

    private val analyticsLazy: AnalyticsProvider = analytics
    /** The analytics tracker, read from its provider when used. */
    val analytics: app.analytics.KeyedAnalyticsSink get() = analyticsLazy.get() as app.analytics.KeyedAnalyticsSink
    /** The message environment that the texting bar sends through. */
    @JvmField val messengerProvider: javax.inject.Provider<app.messages.ServiceClient> =
        javax.inject.Provider { messageManager.get() as app.messages.ServiceClient }
    /** The player controller that the screen's audio plays through. */
    @JvmField val audioManager: DelegateProvider = audioManager
    private val contactManagerProvider: Provider2<*> = contactManagerProvider
    private val uiManagerProvider: Provider2<*> = uiManagerProvider
    @JvmField val translationTracker: Provider2<*> = transcriptionsAnalyticsProvider
    private val transcriptionStateProvider: Provider2<*> = transcriptionStateProvider
    /** The message menu's actions of the details dialog, which act on one message of the contact. */
    val messageActions: DetailsDlgMenuActionsHelper get() = menuActionsProvider.get() as DetailsDlgMenuActionsHelper
    private val menuActionsProvider: Provider2<*> = detailsDlgMenuActionsHelper
    @JvmField val rowBuilderProvider: AnalyticsProvider = listCellResolverProvider
    @JvmField internal val retrieveOfflineMessages: ItemResolver = downloadOfflineChannelMessages

    /** Turns translations on or off for the whole app. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val translationsSetting: Provider2<(Boolean) -> Unit> =
        Provider2 { toggleTranslationsProvider.get() as (Boolean) -> Unit }

    /** The message store that holds the open contact's history; null while none is available. */
    @JvmField val historyStore: Provider2<MessageStore?> = Provider2 { historyProvider.get() as MessageStore? }

    @JvmField val translationCache = TranslationCache()

    /** Plays history messages one after another, and the selected ones in delete mode. */
    @JvmField val historyPlayer: MessagePlayer = historyPlayerProvider.get() as MessagePlayer

    /** Loads the open contact's history page by page from its message store. */
    @JvmField val historyPager: HistoryPager = object : HistoryPager {
        private var contact: Contact? = null
        private var store: MessageStore? = null

        override fun setSource(contact: Contact, fullHistory: Boolean, store: MessageStore) {
            this.contact = contact
            this.store = store
        }

        override fun load(limit: Int, afterId: String?, beforeId: String?): HistoryPageState? {
            val store = store ?: return null
            // Every message type, pictures (type 8) included: the history rows show them.
            val page = store.loadMessages(contact, limit, afterId, beforeId, -1, null, null)
                ?: return null
            listState.value = page
            // The store's page runs oldest first; the history loader walks its page from the last
            // item back, so that the list ends with the newest message, and is handed it newest first.
            return HistoryPageState(page.position, page.items.asReversed(), page.hasMore)
        }
    }

    // --- the open contact and the history list ---

    @JvmField var contact: Contact? = null
    /** The profile of the signed-in account, which a message action is done as; null when none is signed in. */
    fun currentProfile(): app.profile.Profile? = activeAccount.invoke()?.profile
    @JvmField var loadMode = 0
    /** [loadMode] under the name that the permission listener sets before it reloads the history. */
    var attentionActivities: Int
        get() = loadMode
        set(value) { loadMode = value }
    @JvmField var loadState = 0
    @JvmField var olderCount = 0
    @JvmField var newerCount = 0
    @JvmField var hasMoreHistory = false
    /** The row whose nearing asked for the last older page, so that one row asks once. */
    @JvmField var lastRequestedItem: Any? = null
    @JvmField var loadMoreRetries = 0
    @JvmField var dividerPosition = -1
    @JvmField var flags = 0
    @JvmField var selectedIndex = -1
    @JvmField var textingFocused = false
    @JvmField var playbackRequested = false
    @JvmField var isSeeking = false
    @JvmField var playAllActive = false
    @JvmField var playlistIndex = -1
    @JvmField val playlist = ArrayList<HistoryItem>()
    /** The messages of the rows picked in delete mode, ordered by id (HistoryListItem.getInstance()). */
    @JvmField var selectedItems: ArrayList<MessageItem>? = null
    /** The picked messages as a history load hands them to the row builder, which checks their rows and keeps those it shows. */
    var previousMessages: ArrayList<MessageItem>?
        get() = selectedItems
        set(value) { selectedItems = value }
    @JvmField var selectionMode: SelectionMode = SelectionMode.NONE
    @JvmField var mode: ScreenMode = ScreenMode.NONE

    private var autoPlay = false
    private val playerEvents = SeldezoActivityHost(this)
    private var playbackActive = false
    private var replyTarget: MessageItem? = null
    private var draft: String? = null
    private var loadJob: Job? = null

    /** The row that shows while the contact's offline messages download; null when none does. */
    @JvmField var offlineLoadingItem: ComposeLoadingItem? = null
    @JvmField var offlineLoadingContact: Contact? = null

    internal val historyListState = State(HistoryListState(null, null, null, false, 0, false, false, -1))
    internal val historyState: MutableStateValue<HistoryListState> get() = historyListState.source
    /** The page that the last history load read from the store; position -1 before any. */
    val listState = MutableStateFlow(MessagePage(-1, emptyList(), false))

    /** True while a history page loads; nothing is deleted meanwhile. */
    private val busy = MutableStateFlow(false)
    val chatState = MutableStateFlow(ChatState())

    internal val controlsState = State(
        DetailsDlgHistoryPlayerState(
            HistoryPlayback.SPEED_1, playerLocalization(), false, false, false, false, false,
            false, false, false, false, false, -1
        )
    )
    internal val controlsStateFlow: MutableStateValue<DetailsDlgHistoryPlayerState> get() = controlsState.source
    internal val playbackState: State<DetailsDlgHistoryPlayerState> get() = controlsState
    internal val playbackStateFlow: MutableStateValue<DetailsDlgHistoryPlayerState> get() = controlsState.source

    val seekBarState = State(DetailsDlgHistorySeekbarState(false, "", 0, null, false))
    val seekBarStateFlow: MutableStateValue<DetailsDlgHistorySeekbarState> get() = seekBarState.source

    val toolbarState = State(
        DetailsDlgHistoryControlsState(SelectionMode.NONE, false, false, null, false, null, null, null, null, false)
    )

    @JvmField internal val textingState = State(
        DetailsDlgHistoryTextingState("", false, false, false, false, false, false, false, false, false, false, null, null)
    )

    val inputState = MutableStateFlow(InputState())
    val inputStateFlow: MutableStateFlow<InputState> get() = inputState

    /** The pending alert text of the texting bar, and whether its plus button shows. */
    val pendingAlertTextState = MutableStateFlow<String?>(null)
    val plusButtonVisible = MutableStateFlow(false)
    /** What the plus button's attach sheet offers: images while texting is allowed, locations and alerts to a shown contact. */
    val attachOptions = State(AttachOptions(false, false, false))

    /** The row of the pinned message that was last looked up to jump to; position -1 while none was. */
    val pinnedMessage = State(PinnedRow(-1))

    /** A list row that holds a pinned message. */
    data class PinnedRow(val position: Int)

    /** The message that the screen works on, such as a reply being written; null when none. */
    @JvmField val state = MutableStateFlow<MessageItem?>(null)

    val contactMenuContents = MutableStateFlow(HistoryContextMenuState(null, 0, emptyList(), null))
    val emergencyState = MutableStateFlow<Any?>(EmergencyStatus(false))

    /** The open contact's status; it changes whenever the screen learns of a new one. */
    protected val callStatusState = MutableStateFlow(0)

    // --- one-shot events for the screen ---

    val scrollRequests = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val itemChanges = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    val dialogRequests = MutableSharedFlow<MessageItem>(extraBufferCapacity = 4)
    val messageEvents = MutableSharedFlow<CharSequence>(extraBufferCapacity = 4)
    val statusEvents = MutableSharedFlow<StatusEvent>(extraBufferCapacity = 4)
    val toastEvents = MutableSharedFlow<ErrorToastState>(extraBufferCapacity = 4)
    val callHistoryEvents = MutableSharedFlow<DispatchCallHistory>(extraBufferCapacity = 4)
    val pendingEvents = MutableSharedFlow<HistoryPicture>(extraBufferCapacity = 4)
    val historyLocations = MutableSharedFlow<HistoryLocation>(extraBufferCapacity = 4)
    val countFlow = MutableSharedFlow<Int>(extraBufferCapacity = 4)
    val indexEvents = MutableSharedFlow<Int>(extraBufferCapacity = 4)
    val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    /** Emits when the chat is left, so that a screen that shows only this chat closes. */
    val closeRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        // The bus's events (history changes among them) reach the open contact's page while the view model lives.
        viewModelScope.launch { pttBus.codeFlow().collect(ScreenEventHandler(this@ChatViewModel, 0)) }
    }

    // --- names under which the screens reach the same collaborators ---

    val accountManager: AccountManager2 get() = accounts
    val localizer: LocalizedStrings get() = languageManager
    val localizedStrings: LocalizedStrings get() = languageManager
    val strings: LocalizedStrings get() = languageManager
    val contactFormatter: ContactNameFormatter get() = displayNames
    val preferences: ConfigStore get() = config
    @JvmField val messageStoreProvider: Provider2<MessageStore?> = historyStore
    val historyAccessProvider: Provider2<MessageStore?> get() = historyStore
    val analyticsProvider: AnalyticsProvider get() = analyticsLazy
    /**
     * The store that a talk leaves once it is played (SeldezoActivityHost.onMessagePlayed). The history
     * store is not it (a removal there deletes the talk from the page while it plays), and the app keeps
     * no other: a played talk stays in the history, marked played.
     */
    val messageStore: Provider2<MessageStore?> = Provider2 { null }
    val contactManager: Provider2<*> get() = contactManagerProvider
    /** The account in use; while it is restricted, played messages are not marked as played. */
    val appState: Provider2<app.account3.Account2> get() = Provider2 { accounts.getCurrent() }
    val uiManager: Any? get() = uiManagerProvider.get()
    val transcriptionFeature: Any? get() = transcriptionStateProvider.get()
    val titleResolver: ChatViewModel get() = this
    val historyManager: ChatViewModel get() = this
    val voicePlayer: MessagePlayer get() = historyPlayer
    val alertPlayer: MessagePlayer get() = historyPlayer
    val playlistPlayer: MessagePlayer get() = historyPlayer
    val playbackHolder: HistoryPlayer get() = historyPlayer as HistoryPlayer
    val selectionHolder: HistoryPlayer get() = playlistPlayer as HistoryPlayer

    // --- history ---

    fun isHistoryOn(): Boolean = contact != null

    fun isHistoryAvailable(): Boolean = historyStore.get() != null

    /**
     * Whether the history is only read, with no rows being picked (as for a deletion): only then
     * may a new page move the list to its newest row (the history loader's allowAutoScroll).
     */
    fun isReadOnly(): Boolean = selectionMode == SelectionMode.NONE

    /** The contact's name for the header, or null with no contact. */
    fun resolveTitle(contact: Contact?): String? =
        contact?.let { displayNames.getContactDisplayName(it) }

    /** Loads the newest page, or more when older pages were asked for. */
    fun loadHistory() = loadPage(null, null, HistoryFilter.ITEMS_ADDED)

    fun reloadHistory(reason: HistoryReloadReason?) {
        cancelLoading()
        loadPage(null, null, reason ?: HistoryFilter.ITEMS_ADDED)
    }

    fun refreshHistory() {
        if (loadJob?.isActive == true) return
        loadHistory()
    }

    fun requestMoreHistory() {
        if (!hasMoreHistory) return
        olderCount++
        loadPage(null, null, HistoryFilter.REQUEST_MORE)
    }

    private fun loadPage(afterId: String?, beforeId: String?, filter: HistoryFilter) {
        val contact = contact ?: return
        loadJob?.cancel()
        val limit = PAGE_SIZE * (1 + olderCount)
        val position = historyState.value.fingerprint + 1
        updateOfflineLoading(contact)
        loadState = 1
        busy.value = true
        loadJob = viewModelScope.launch {
            try {
                HistoryLoader(this@ChatViewModel, historyStore.get(), contact, limit, afterId, beforeId, filter, position).load()
                loadState = 2
            } finally {
                // A newer load cancels this one and is busy in its place; one that ran to its end (on the main
                // thread often before launch has returned it as loadJob) ends the busy state.
                if (coroutineContext[Job]?.isCancelled != true) busy.value = false
            }
        }
    }

    fun cancelLoading() {
        loadJob?.cancel()
        loadJob = null
        busy.value = false
    }

    fun busyState(): StateFlow<Boolean> = busy

    fun clearItems() {
        previousMessages = null
        dividerPosition = -1
        hasMoreHistory = false
        historyState.value = historyState.value.copy(items = null)
    }

    fun reloadContact() {
        val contact = contact ?: return
        // The open contact is replaced by the current account's copy of it, when there is one.
        this.contact = accounts.active.contactRepository
            .reduceContacts<Contact?>(null) { c, found -> found ?: c.takeIf { it.equalsContact(contact) } }
            ?: contact
        updateStatus()
        reloadHistory(null)
    }

    /** The row of the message with this id and its index, or null when it is not loaded. */
    fun findEntry(id: String): Pair<Int, ListItem?>? {
        val items = historyState.value.items ?: return null
        val index = items.indexOfFirst { (it as? HistoryListItem)?.messageId == id }
        return if (index < 0) null else index to (items[index] as ListItem?)
    }

    /** The message with this id and its list index; the index is -1 when it is not loaded. */
    fun findMessage(id: String): Pair<MessageItem?, Int> {
        val items = historyState.value.items ?: return null to -1
        val index = items.indexOfFirst { (it as? HistoryListItem)?.message?.id == id }
        return if (index < 0) null to -1 else (items[index] as HistoryListItem).message to index
    }

    /** The list index, row and message of the loaded message with this uumid; -1 and nulls when it is not loaded. */
    fun findPinnedMessage(uumid: String): Triple<Int, ListItem?, MessageItem?> {
        val items = historyState.value.items ?: return Triple(-1, null, null)
        val index = items.indexOfFirst { (it as? HistoryListItem)?.message?.uumid == uumid }
        if (index >= 0) pinnedMessage.state.value = PinnedRow(index)
        return if (index < 0) Triple(-1, null, null) else Triple(index, items[index] as ListItem?, (items[index] as HistoryListItem).message)
    }

    fun indexOfItem(id: String?): Int {
        if (id == null) return -1
        return historyState.value.items?.indexOfFirst { (it as? HistoryListItem)?.messageId == id } ?: -1
    }

    /**
     * The row that stands for the contact's offline messages while they download; HistoryLoader
     * places it by its time. Null when none downloads.
     */
    fun createNewMessagesDivider(contact: Contact): ComposeLoadingItem? =
        offlineLoadingItem?.takeIf { offlineLoadingContact?.equalsContact(contact) == true }

    /**
     * Keeps the offline-messages row in step with the open channel's offline history download:
     * the download marks the channel while it runs (setSubscribed, read back by isJoined) and its
     * start is the channel's last-read time, where the row is placed. A tap on the row asks for
     * the offline messages again (ActionInvoker2 1). Any other contact, or a channel whose
     * download is over, has no row.
     */
    fun updateOfflineLoading(contact: Contact) {
        val channel = contact as? app.contacts.Group2
        if (channel == null || !channel.isJoined()) {
            offlineLoadingItem = null
            offlineLoadingContact = null
            return
        }
        // A row already shown for this download stays, so its place does not move.
        if (offlineLoadingItem != null && offlineLoadingContact?.equalsContact(contact) == true) return
        offlineLoadingContact = contact
        offlineLoadingItem = ComposeLoadingItem(firebaseConfig, activeAccount, displayNames, signInManager,
            app.history4.InProgress(languageManager.getString("history_downloading")),
            ActionInvoker2(1, this, ChatViewModel::class.java, "retrieveOfflineMessages", "retrieveOfflineMessages()V", 0, 1),
            channel.getLastRead())
    }

    /** The row of the newest stored message of the contact, or null when it has none. */
    fun createEntry(contact: Contact): Any? = history.findByContact(contact)

    fun scrollToItem(index: Int) {
        scrollRequests.tryEmit(index)
    }

    fun scrollToMessage(id: String?) {
        val index = if (id == null) (historyState.value.items?.size ?: 0) - 1 else indexOfItem(id)
        if (index >= 0) scrollToItem(index)
    }

    /** Scrolls to the message when it is loaded, else loads the history around it. */
    fun openMessageById(id: String, direction: Int) {
        val index = findMessage(id).second
        if (index >= 0) {
            scrollToItem(index)
        } else if (direction > 0) {
            loadPage(null, id, HistoryFilter.REQUEST_MORE)
        } else {
            loadPage(id, null, HistoryFilter.REQUEST_MORE)
        }
    }

    fun refreshMessages() = refreshHistory()

    fun refreshMessage(holder: MessagePlayer, message: Any, restart: Boolean) {
        itemChanges.tryEmit(message)
        if (restart) restartPlayback(holder, message, false)
        updateControls()
    }

    fun requestReload() = reloadHistory(null)

    // --- selection ---

    fun setSelectionMode(mode: SelectionMode) {
        if (selectionMode == mode) return
        selectionMode = mode
        if (mode == SelectionMode.NONE) {
            selectedItems = null
            playlist.clear()
            playlistIndex = -1
        } else {
            selectedItems = ArrayList()
        }
        onSelectionChanged()
    }

    fun changeSelectionMode(mode: SelectionMode) = setSelectionMode(mode)

    /** Picks the row of the message with this id, or unpicks it when it is picked. */
    fun selectItem(id: String) {
        val items = historyState.value.items ?: return
        val row = items.firstOrNull { (it as? HistoryListItem)?.id == id } as HistoryListItem? ?: return
        val message = row.message ?: return
        val selected = selectedItems ?: ArrayList<MessageItem>().also { selectedItems = it }
        val found = app.sorting.SortedLists.findSorted(HistoryListItem.getInstance(), message, selected)
        if (found != null) selected.remove(found) else app.sorting.SortedLists.addSorted(HistoryListItem.getInstance(), message, selected)
        row.checked = found == null
        onSelectionChanged()
    }

    fun onSelectionChanged() {
        val selecting = selectionMode != SelectionMode.NONE
        val count = selectedItems?.size ?: 0
        toolbarState.value = toolbarState.value.copy(
            editMode = selectionMode,
            showStartDelete = !selecting,
            enableFinishDelete = selecting && count > 0,
            finishDeleteText = if (selecting) languageManager.getString("button_delete") else null,
            cancelDeleteText = if (selecting) languageManager.getString("button_cancel") else null,
            showControls = true
        )
        updateControls()
    }

    // --- Delete all messages: the contact menu's confirmation (DialogClickListener kind 1) ---

    override val account = object : ContactHistoryViewModel.AccountState {
        override fun isSignedIn() = signInManager.isSignedIn()
        override fun isConnecting() = signInManager.isSignInInProgress()
    }
    override val updates = kotlinx.coroutines.channels.Channel<Any?>(kotlinx.coroutines.channels.Channel.CONFLATED)
    override val events = kotlinx.coroutines.channels.Channel<Any?>(kotlinx.coroutines.channels.Channel.CONFLATED)
    override val progressText = androidx.lifecycle.MutableLiveData<String>()
    override val dispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    /** Leaves the delete mode, the only mode besides the plain history. */
    override fun setMode(mode: history.HistoryMode) = setSelectionMode(SelectionMode.NONE)

    /** Deletes the open contact's stored history (ContactLoadCoroutine) and the messages that it holds back. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun deleteHistory() {
        kotlinx.coroutines.coroutineScope { launch(block = ContactLoadCoroutine(this@ChatViewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        contact?.clearHistory()
    }

    fun deleteItems(items: List<MessageItem>) {
        contact ?: return
        historyStore.get()?.deleteAndNotify(items, null)
        setSelectionMode(SelectionMode.NONE)
        reloadHistory(null)
    }

    /** The bar's Pause and Stop: in delete mode the mode ends, else the player pauses and the page keeps its chat. */
    fun onModeAction() {
        if (selectionMode != SelectionMode.NONE) setSelectionMode(SelectionMode.NONE) else historyPlayer.pause()
    }

    fun setMode(mode: ScreenMode) {
        this.mode = mode
        updateControls()
    }

    /** Leaves the chat: playback stops, the selection ends and the contact is closed. */
    fun close() {
        setSelectionMode(SelectionMode.NONE)
        resetPlayback()
        detachView()
        contact = null
        closeRequests.tryEmit(Unit)
    }

    fun detachView() {
        cancelLoading()
        historyPlayer.pause()
        textingFocused = false
    }

    // --- playback ---

    fun player(): MessagePlayer = currentPlayer()

    fun getPlayer(): MessagePlayer = currentPlayer()

    fun currentPlayer(): MessagePlayer =
        if (selectionMode != SelectionMode.NONE) playlistPlayer else historyPlayer

    fun isPlaying(): Boolean = currentPlayer().isPlaying()

    fun isCurrentContactPlaying(): Boolean {
        val message = currentPlayer().getMessage() ?: return false
        return contact?.hasItem(message) ?: false
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setPlaybackActive(active: Boolean) {
        playbackActive = active
        updateControls()
    }

    /**
     * Loads item into player, unless it holds it already, and plays it at the chosen speed. A
     * translated message is read out in its translation. autoPlay records whether the playback
     * was started to run on through the list.
     */
    fun startPlayback(player: MessagePlayer, item: Any, autoPlay: Boolean) {
        pickMessage(player, item) ?: return
        this.autoPlay = autoPlay
        // The player tells this chat of the talk's start and end, so that playback goes on from it.
        player.addListener(playerEvents)
        player.resume()
        playbackRequested = true
        setPlaybackActive(true)
    }

    /** Loads item into player, unless it holds it already, at the chosen speed; null when it is no message. */
    private fun pickMessage(player: MessagePlayer, item: Any): MessageItem? {
        val message = item as? MessageItem ?: return null
        if (player.getMessage() != message) {
            val contact = contact
            val id = message.id
            val translation = if (contact != null && id != null) translationCache.get(contact, id) else null
            player.setTranscription(message, translation, null)
        }
        player.setSpeed(controlsState.value.speed)
        return message
    }

    /** Plays message with autoPlay; without, it is only picked, and the player holds it for a play. */
    fun playMessage(player: MessagePlayer, message: Any, autoPlay: Boolean) {
        if (autoPlay) startPlayback(player, message, true) else pickMessage(player, message)
    }

    /** Starts item again from its beginning, so a changed translation or text is picked up. */
    fun restartPlayback(player: MessagePlayer, item: Any, autoPlay: Boolean) {
        player.close()
        startPlayback(player, item, autoPlay)
    }

    fun resetPlayback() {
        playbackRequested = false
        playAllActive = false
        playlistIndex = -1
        playlist.clear()
        setPlaybackActive(false)
        seekBarState.value = seekBarState.value.copy(visible = false, text = "", progress = 0, messageId = null, selected = false)
    }

    fun endPlaylist() {
        playlistIndex = -1
        playAllActive = false
        setAutoPlay(false)
        playlistPlayer.close()
        onPlaybackChanged()
    }

    /** Drops the message that plays now, so that playNext goes on from it. */
    fun skipCurrent() {
        currentPlayer().close()
    }

    /**
     * Plays the next selected item in delete mode, else the next playable history row after the
     * active one, or with [step] -1 the one before it; with none left, playback ends.
     */
    fun playNext(step: Int = 1) {
        if (selectionMode != SelectionMode.NONE) {
            if (playlistIndex + 1 < playlist.size) {
                startPlayback(playlistPlayer, playlist[++playlistIndex], true)
                onPlaybackChanged()
            } else {
                endPlaylist()
            }
            return
        }
        val items = historyState.value.items
        val start = chatState.value.activePosition + step
        if (items != null) {
            for (k in if (step > 0) start until items.size else minOf(start, items.size - 1) downTo 0) {
                val message = (items[k] as? HistoryListItem)?.message ?: continue
                if (message.getPlayable()) {
                    chatState.value = chatState.value.copy(activePosition = k)
                    startPlayback(historyPlayer, message, true)
                    scrollToItem(k)
                    onPlaybackChanged()
                    return
                }
            }
        }
        setPlaybackActive(false)
        onPlaybackChanged()
    }

    fun updatePlayback(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        updateControls()
    }

    fun onPlaybackChanged() {
        updateControls()
        refreshPlaybackState()
    }

    /** Copies the player's position into the seek bar, unless the user is dragging it. */
    fun refreshPlaybackState() {
        if (isSeeking) return
        val player = currentPlayer()
        val message = player.getMessage()
        val duration = player.getDuration()
        val position = player.getPosition()
        val progress = if (duration > 0) ((position.toLong() * 1000) / duration).toInt() else 0
        seekBarState.value = DetailsDlgHistorySeekbarState(
            message != null && player.isReady(),
            app.clock.Clock.formatDuration(position.toLong(), true),
            progress,
            message?.id,
            false
        )
    }

    fun updateControls() {
        val player = currentPlayer()
        val playing = player.isPlaying()
        val hasMessage = player.getMessage() != null
        val selecting = selectionMode != SelectionMode.NONE
        val items = historyState.value.items
        val active = chatState.value.activePosition
        controlsState.value = controlsState.value.copy(
            seeking = isSeeking,
            playing = playing,
            playVisible = !playing,
            // Outside selection mode Play also starts the active row, which a play-through's end leaves unheld (resumeHistoryPlayback).
            playEnabled = hasMessage || (selecting && !selectedItems.isNullOrEmpty()) || (!selecting && (items?.getOrNull(active) as? HistoryListItem)?.message != null),
            stopVisible = selecting && playing,
            pauseVisible = playing,
            pauseEnabled = playing,
            previousEnabled = if (selecting) playlistIndex > 0 else active > 0,
            nextEnabled = if (selecting) playlistIndex + 1 < playlist.size else items != null && active + 1 < items.size,
            speedEnabled = hasMessage,
            playingIndex = if (playbackActive) active else -1,
            currentItemId = player.getMessage()?.id
        )
    }

    fun refreshControls() = updateControls()

    // --- texting ---

    fun updateTextingState() {
        val contact = contact
        val input = inputState.value
        val canText = contact != null && !accounts.active.contactRepository.isBlocked(contact.name ?: "") &&
            selectionMode == SelectionMode.NONE
        val hasText = !input.text.isNullOrEmpty()
        if (input.editing != canText) inputState.value = input.copy(editing = canText)
        val locationEnabled = canText && config.getEnableSendLocation().value as Boolean && canSendLocation(contact!!)
        // The attach button shows while its sheet has a row: the picture, the location or the alert.
        val options = AttachOptions(canText, locationEnabled, contact != null)
        textingState.value = textingState.value.copy(
            hint = languageManager.getString("text_message_hint"),
            shown = contact != null,
            enabled = canText,
            sendButtonShown = hasText,
            sendButtonEnabled = canText && hasText,
            pttButtonShown = !hasText,
            imageButtonShown = canText && !hasText,
            imageButtonClickable = canText,
            plusButtonShown = plusButtonVisible.value || (options.imageEnabled || options.locationEnabled || options.alertEnabled) && !hasText,
            text = input.text
        )
        attachOptions.source.value = options
    }

    /**
     * The rule by which ContactActionsBuilder offers a location: a contact that takes one directly
     * (a channel whose profile or settings allow it, an online user) as the send screen checks it,
     * any other only as a user that the location sender can select.
     */
    private fun canSendLocation(contact: Contact): Boolean =
        if (contact.updateMesh(accounts.getCurrent().isAdmin())) SeldezoActivity.checkCanSend(contact, null, null)
        else contact is app.channel.ChatUser && AppServices.sendPermissions()?.canSelectContact(contact, null, null, false, true, null) == true

    fun onTextingStateChanged() {
        val text = textingState.value.text
        if (text != inputState.value.text) inputState.value = inputState.value.copy(text = text)
        updateTextingState()
    }

    fun onInputChanged() {
        draft = inputState.value.text
        updateTextingState()
    }

    /** Puts the text that was being written back into the input. */
    fun restoreDraft() {
        inputState.value = inputState.value.copy(text = draft)
        updateTextingState()
    }

    fun setReplyTarget(message: MessageItem?) {
        replyTarget = message
        state.value = message
    }

    fun setPending(message: MessageItem?) {
        state.value = message
    }

    fun clearPendingState() {
        replyTarget = null
        pendingAlertTextState.value = null
    }

    // --- contact, status and the rest of the screen ---

    /** Reads the open contact's status again and publishes it. */
    fun updateStatus() {
        callStatusState.value = contact?.status ?: 0
    }

    fun updateEmergencyStatus() {
        val contact = contact
        emergencyState.value = EmergencyStatus(contact is app.contacts.Group2 && contact.isSendable() && emergencyContactFilter(contact))
    }

    fun updateRoutes() {
        updateControls()
        updateTextingState()
    }

    fun updatePermissions() = updateTextingState()

    fun updateMenu() {
        contactMenuContents.value = contactMenuContents.value.copy(titleText = resolveTitle(contact))
    }

    fun updateActions() {
        updateMenu()
        onSelectionChanged()
    }

    fun updateTitle() = updateStatus()

    fun refreshTitle() = updateTitle()

    open fun refreshState() {
        updateStatus()
        updateTextingState()
    }

    fun onLanguageChanged() {
        controlsState.value = controlsState.value.copy(localization = playerLocalization())
        onSelectionChanged()
        updateTextingState()
    }

    /**
     * The context menu of a history row: copying its message, pinning or unpinning it, rating the
     * transcription of a voice message that has one, and deleting it.
     */
    fun buildMenuItems(item: SearchResultItem, pinned: Boolean): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (item.message != null) items.add(MessageMenuItem)
        items.add(if (pinned) UnpinMenuItem else PinMenuItem)
        if ((item.message as? app.history5.HistoryItem)?.transcription != null) items.add(RateTranscriptionMenuItem.RATE_TRANSCRIPTION)
        // Delete, as the gallery offers it: a message that is not pinned, of a contact that allows deleting.
        val contact = contact
        if (item.message != null && !pinned && contact != null && !contact.getEvents().contains(app.messages.Event.DELETE)) items.add(DeleteMessageMenuItem.deleteMessage)
        return items
    }

    /** Asks how good the row's transcription was, once the row's menu has closed. */
    fun rateTranscription(row: HistoryListItem) {
        viewModelScope.launch { TranscriptionRateDelayTask1(this@ChatViewModel, row).run() }
    }

    /** Reports the rating of the row's transcription as shown: 1 for good, 0 for bad. */
    fun onTranscriptionRated(row: HistoryListItem, good: Boolean) {
        val message = row.message as? app.history5.HistoryItem ?: return
        val contact = contact ?: return
        val shown = row.translationLookup.invoke(message.transcription, message.translationKey)
        (translationTracker.get() as app.analytics.VoiceMessageListener).onMessageRated(message, contact, message.duration,
            shown?.selectedLanguage, shown?.isTranslated == true, shown?.message?.length ?: 0, if (good) 1 else 0)
    }

    /**
     * Opens the context menu of a history row: copying its message, then pinning or unpinning it
     * while [canPin] allows that.
     */
    fun setPinnedState(entry: SearchResultItem, canPin: Boolean) {
        val message = entry.message
        val items = buildMenuItems(entry, message?.isPinned() == true)
        if (!canPin) items.removeAll(listOf(PinMenuItem, UnpinMenuItem))
        contactMenuContents.value = HistoryContextMenuState(resolveTitle(contact), message?.timestamp ?: 0L, items, entry)
    }

    private fun playerLocalization(): Localization = Localization(
        languageManager.getString("history_play"),
        languageManager.getString("history_stop"),
        languageManager.getString("history_pause"),
        languageManager.getString("history_previous"),
        languageManager.getString("history_next"),
        "", "", "", ""
    )

    override fun onCleared() {
        cancelLoading()
        historyPlayer.close()
        super.onCleared()
    }

    companion object {
        /** History rows per page. */
        const val PAGE_SIZE = 50

        /** Opens the message with this id in the chat: scrolls to it or loads history around it. */
        @JvmStatic
        fun openMessage(viewModel: ChatViewModel, contact: Contact?, id: String, direction: Int) {
            if (contact != null && contact != viewModel.contact) {
                viewModel.contact = contact
                viewModel.clearItems()
            }
            viewModel.openMessageById(id, direction)
        }

        /** Publishes the player's position in the seek bar and the controls. */
        @JvmStatic
        fun refresh(viewModel: ChatViewModel) = refreshPlayback(viewModel)

        @JvmStatic
        fun refreshPlayback(viewModel: ChatViewModel) {
            viewModel.refreshPlaybackState()
            viewModel.updateControls()
        }

        /** Resumes the paused history player, or starts the active row. */
        @JvmStatic
        fun resumeHistoryPlayback(viewModel: ChatViewModel) {
            val player = viewModel.historyPlayer
            if (player.isPaused()) {
                player.resume()
            } else {
                val items = viewModel.historyState.value.items
                val active = viewModel.chatState.value.activePosition
                val message = (items?.getOrNull(active) as? HistoryListItem)?.message as? MessageItem
                if (message != null) viewModel.startPlayback(player, message, viewModel.autoPlay)
            }
            viewModel.onPlaybackChanged()
        }
    }
}
