package com.seldezo.ui

import accounts.AccountManager
import accountstate.AccountRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.AccountSupplier
import app.bus.CodeEventSource
import app.clock.TimeSource
import app.contacts.ChatMessage
import app.contacts.Contact
import app.contacts.ContactManager
import app.favorites.FavoritesHandler
import app.history.HistoryStore
import app.history3.TranscriptionResolver
import app.localization.LocalizedStrings
import app.plugins2.PlugInHost
import app.ui.ContactNameFormatter
import app.ui.ErrorReporter
import app.ui.LogSink
import app.ui.PermissionsManager
import client.SignInManager
import config.ConfigProvider
import config.ConfigStore
import contacts.ContactSource
import dispatch.MainDispatcher
import inject.LazySources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import queue.DeviceSessionManager

/**
 * View model of the recents tab. It keeps the recent contacts from [contactSource], the list,
 * badge and context-menu state in flows, and reloads the list when asked: a reload
 * request stamps [timestampFlow] and the list is rebuilt once requests have settled for 300 ms
 * (see [SecondaryFlowDelayCollector]).
 */
class RecentsViewModel internal constructor(
    val languageManager: LocalizedStrings,
    val accountRepository: AccountRepository,
    val permissionsManager: PermissionsManager,
    val config: ConfigStore,
    val accounts: AccountManager,
    val logger: LogSink,
    val historyStore: HistoryStore,
    val settings: RecentsOptions,
    val signInManager: SignInManager,
    val plugInHost: PlugInHost,
    deviceSessionManager: DeviceSessionManager,
    val dispatcher: MainDispatcher,
    val contactSource: ContactSource,
    val errorReporter: ErrorReporter,
    val favorites: FavoritesHandler,
    val time: TimeSource,
    val contactManager: LazySources.OnceProvider<ContactManager>,
    val qrSignInBuilder: QrSignInBuilder,
    internal val transcriptions: TranscriptionResolver,
    val activeAccount: AccountSupplier,
    val remoteConfig: ConfigProvider,
    val displayNames: ContactNameFormatter,
    pttBus: CodeEventSource,
) : ViewModel() {

    /** Set when a reload was requested and cleared once the list has been rebuilt. */
    @JvmField
    var isLoading = false

    var loadJob: Job? = null

    /** The job of the pending context-menu load: the same job as [loadJob]. */
    var refreshJob: Job?
        get() = loadJob
        set(value) {
            loadJob = value
        }

    /** The recent contacts as [contactSource] last gave them. */
    @JvmField
    val recents = ArrayList<Contact>()

    /** The store the recent conversations are kept in. */
    val contactList: HistoryStore get() = historyStore

    @JvmField
    val menuState = MutableStateFlow(ContactsDlgContextMenuState(emptyList(), null, -1))
    val actionsState: MutableStateFlow<ContactsDlgContextMenuState> get() = menuState
    val selectedState: MutableStateFlow<ContactsDlgContextMenuState> get() = menuState

    /** The context-menu state, as the list page follows it. */
    val changes: StateFlow<ContactsDlgContextMenuState> get() = menuState

    val listState = MutableStateFlow(ContactsDlgListViewState(emptyList(), null, -1, false, false))
    val recentsState = MutableStateFlow(RecentsState(emptyList(), settings.getRecentsMode()))
    val events = MutableSharedFlow<Any>()
    val badgeState = MutableStateFlow(ContactsTabBadgeState(0, settings.isShowing()))
    val tabState: StateFlow<ContactsTabBadgeState> get() = badgeState

    /** Stamped with the time of each reload request. */
    val timestampFlow = MutableStateFlow(0L)
    val recentsFlow: StateFlow<Long> get() = timestampFlow

    /** Row images that left the screen, by image id, for the rows that show them again. */
    @JvmField
    val imageCache = HashMap<String, Any>()

    init {
        val scope = viewModelScope
        scope.launch {
            contactSource.contacts.collect { list ->
                recents.clear()
                recents.addAll(list)
                recentsState.value = RecentsState(ArrayList(list), settings.getRecentsMode())
                startLoading()
            }
        }
        scope.launch { SecondaryFlowDelayCollector(this@RecentsViewModel).collectRecentsState() }
        scope.launch(block = SignalStateObserver(deviceSessionManager, this))
        // The bus's events (history changes among them) reload the list while the view model lives.
        scope.launch { pttBus.codeFlow().collect(StateEmitter(this@RecentsViewModel, 3)) }
    }

    /** The title, empty-list texts and add button of the tab, as they stand now: in the language as loaded now. */
    fun screenState(): ContactsDlgScreenRecentsViewState = createScreenState()

    fun createScreenState(): ContactsDlgScreenRecentsViewState {
        val signedIn = signInManager.isSignedIn()
        val empty = EmptyState(
            titleText = languageManager.getString("recents_empty_title"),
            bodyText = languageManager.getString("recents_empty"),
            hasContacts = recents.isNotEmpty(),
        )
        return ContactsDlgScreenRecentsViewState(languageManager.getString("recents_title"), empty, signedIn)
    }

    /** Asks for the list to be rebuilt; requests that follow each other closely load once. */
    fun launchRecentsUpdate() {
        viewModelScope.launch { TimestampEmitterJob(this@RecentsViewModel).invoke() }
    }

    fun reloadItems() = launchRecentsUpdate()

    /**
     * Rebuilds the list: a row for each recent conversation that the store keeps
     * (its latest message, or an ad-hoc conversation with none yet) whose contact is known, in the
     * list's order, keeping the selected row.
     */
    fun startLoading() {
        val current = listState.value
        val flagged = config.channelState().value.isEnabled()
        val items = ArrayList<ContactListItem>()
        for (entry in historyStore.getItems()) {
            val message = entry as? ChatMessage
            if (message == null && entry !is app.contacts.Adhoc || message != null && message.getContact() == null) continue
            items += ContactListItem.createCrosslinkItem(message, entry as? app.contacts.Adhoc, flagged, transcriptions, remoteConfig, activeAccount, displayNames, signInManager)
                .also { it.expanded = true }
        }
        items.sortWith(ContactListItem.getInstance())
        val selected = current.selectedItem?.let { old -> items.firstOrNull { it.isSameContact(old) } }
        val selectedIndex = if (selected != null) items.indexOf(selected) else -1
        listState.value = ContactsDlgListViewState(items, selected, selectedIndex, false, items.isEmpty())
        isLoading = false
    }

    /**
     * The context menu of a recent contact: talk, its history, copying the last message's text and place and
     * opening that place when it has them, and removal from the recents.
     */
    fun buildMenuItems(contact: Contact, message: ChatMessage?): ArrayList<MenuItem2> {
        val result = ArrayList<MenuItem2>()
        if (signInManager.isSignedIn() && !contact.isBlocked) {
            result.add(OpenTalkMenuItem.INSTANCE)
        }
        result.add(OpenHistoryMenuItem.INSTANCE)
        if (message != null) {
            if (!message.getText().isNullOrEmpty()) {
                result.add(CopyTextItem.copyText)
            }
            if (message.getLatitude() != 0.0 || message.getLongitude() != 0.0) {
                result.add(CopyLocationItem.instance)
                result.add(OpenLocationMenuItem.INSTANCE)
            }
        }
        result.add(DeleteRecentMenuItem.instance)
        return result
    }

    /** Fills the open context menu with the items of [contact] and its last message. */
    suspend fun loadMenuItems(contact: Contact, message: ChatMessage?) {
        val state = menuState.value
        menuState.value = ContactsDlgContextMenuState.copyWithItems(state, buildMenuItems(contact, message))
    }

    public override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
        imageCache.clear()
    }
}
