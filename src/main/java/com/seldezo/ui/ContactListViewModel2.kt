/*
 * Backs the list tab of the contacts screen with four mutable state flows: channels texts, list
 * items, context menu and tab badge. Three of them are republished read-only through stateIn with
 * WhileSubscribed. Construction needs a current account, registers one config observer on two
 * entries and a language listener, and launches five coroutines in viewModelScope; onCleared
 * removes the observer and the listener and cancels refreshJob. The language callbacks call
 * refresh, which rebuilds the channels state, starts a contact load and rebuilds any open context
 * menu through buildMenuItems.
 */
package com.seldezo.ui

import accounts.Accounts
import accounts.ActiveAccountHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.AudioManager2
import audio.ChannelManager
import audio.VoiceManager
import bus.PttBus
import app.chat.ChannelSession
import channels.ChannelSessionInfo
import app.dispatch2.ConfigEntry
import config.ConfigStore
import config.FirebaseConfig
import app.contacts.ChatCapability
import contacts.ChatMessage
import contacts.ContactManager
import app.contacts.ContactRepository
import contacts.DefaultContactTracker
import app.contacts.Group2
import app.contacts.isBlocked
import core.DiagnosticsLog
import core.DisplayNameProvider
import core.Logger2
import core.SignInManager
import favorites.FavoritesStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import language.LanguageManager
import app.localization.LifecycleListener
import queue.DeviceSessionManager
import utils.TimeProvider

/**
 * contactListNotificationManager is a plain constructor parameter, not a property: it is only
 * handed to the two notification coroutines started in init.
 */
class ContactListViewModel2(
    val pttBus: PttBus,
    @JvmField val signInManager: SignInManager,
    @JvmField val accounts: Accounts,
    @JvmField val config: ConfigStore,
    @JvmField val languageManager: LanguageManager,
    val favorites: FavoritesStore,
    val time: TimeProvider,
    val defaultContactTracker: DefaultContactTracker,
    @JvmField val diagnostics: DiagnosticsLog,
    @JvmField val logger: Logger2,
    contactListNotificationManager: DeviceSessionManager,
    val dispatcher: CoroutineContext,
    @JvmField val activeAccount: app.account3.AccountSupplier,
    val contactManager: ContactManager,
    val channelManager: ChannelManager,
    val voiceManager: VoiceManager,
    val audioManager: AudioManager2,
    @JvmField val firebaseConfig: FirebaseConfig,
    @JvmField val displayNames: app.ui.ContactNameFormatter
) : ViewModel(), ItemSelectionListener, LifecycleListener {
    /** Whether channels may be created here, so that the channels tab shows its create entry. */
    val channelsAndDiscoveryEnabled: ChannelManager get() = channelManager

    @JvmField
    var pendingUpdate = false
    var refreshJob: Job? = null

    @JvmField
    var filter: String? = null

    /** Whether this is the channels tab's model, which lists the channels; the users tab's lists the users. */
    @JvmField
    var channels = false
    /**
     * Each mutable flow is assigned in init before the stateIn calls that read its value; this
     * class writes them, and readers use the read-only copies.
     */
    @JvmField val channelsState: MutableStateFlow<ChannelsViewState>
    @JvmField val contactsState: MutableStateFlow<ContactsDlgListViewState>
    @JvmField val actionsState: MutableStateFlow<ContactsDlgContextMenuState>
    @JvmField val headerState: MutableStateFlow<ContactsTabBadgeState>
    /**
     * Created with no replay or buffer, so an emission made while no collector is active is
     * dropped rather than stored.
     */
    val refreshEvents: MutableSharedFlow<Any>
    val navigationEvents: MutableSharedFlow<Long>
    val configListener: EntryChangeHandler
    val configSources: List<ConfigEntry<*>>
    /**
     * These copies take their source's value at init time as their initial value and share
     * upstream only while subscribed.
     */
    val signInState: StateFlow<ContactsDlgListViewState>
    val viewHeaderState: StateFlow<ContactsTabBadgeState>
    val contactsDlgContextMenuState: StateFlow<ContactsDlgContextMenuState>
    val refreshEventFlow: SharedFlow<Any>

    /** The update ticks ([navigationEvents]), under the name that the debounced search collects them by. */
    val updateEvents: MutableSharedFlow<Long> get() = navigationEvents

    /**
     * createChannelsState dereferences the current account with !!, so building this model throws
     * NullPointerException when accounts.current is null.
     */
    init {
        channelsState = MutableStateFlow(createChannelsState())
        val emptyItems = emptyList<Any>()
        contactsState = MutableStateFlow(ContactsDlgListViewState(emptyItems, null, -1, false, false))
        actionsState = MutableStateFlow(ContactsDlgContextMenuState(emptyList(), null, -1))
        headerState = MutableStateFlow(createHeaderState())
        refreshEvents = MutableSharedFlow()
        navigationEvents = MutableSharedFlow()
        // One handler instance watches both entries and is kept in configListener so that
        // onCleared can remove that same instance.
        configListener = EntryChangeHandler(this, 1)
        val sources = listOf(config.allowChannels(), config.contactListEntry())
        for (source in sources) {
            source.addObserver(configListener)
        }
        configSources = sources
        signInState = contactsState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactsState.value)
        viewHeaderState = headerState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), headerState.value)
        contactsDlgContextMenuState = actionsState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), actionsState.value)
        refreshEventFlow = refreshEvents.shareIn(viewModelScope, SharingStarted.WhileSubscribed())
        // Registering here makes onStringsLoaded and onLanguageChanged call refresh until
        // onCleared removes this listener.
        languageManager.addListener(this)
        val scope = viewModelScope
        scope.launch(block = ContactListStateCollector(this, null))
        scope.launch(block = ContactListEventCollector(this, null))
        scope.launch(block = NotificationStateCollector(contactListNotificationManager, this, null))
        scope.launch(block = NotificationEventCollector(contactListNotificationManager, this, null))
        startObserving()
    }

    /** Whether the list shows its empty text, rebuilt when server events change the list. */
    @JvmField val contactsEmptyState = MutableStateFlow(createContactsEmptyState())
    /** Whether the account has reached its plan's limit, rebuilt with the list. */
    @JvmField val limitState = MutableStateFlow(createLimitState())

    /**
     * showEmptyText is copied from contactsState at call time, so the result does not follow later
     * list changes until it is built again.
     */
    fun createContactsEmptyState(): ContactsEmptyState =
        ContactsEmptyState(contactsState.value.showEmptyText, languageManager.getString("users_empty"))

    /**
     * Follows the button from screenState. An enterprise account gives UPGRADE_TO_ENTERPRISE and
     * true, a personal account gives CREATE_USER and false, and no current account gives a null
     * button and false.
     */
    fun createLimitState(): ContactsLimitState {
        val buttonState = screenState().buttonState
        return ContactsLimitState(buttonState == AddContactButtonState.UPGRADE_TO_ENTERPRISE, buttonState)
    }

    /** Loads the contacts again. */
    fun requestReload() = loadContacts()

    /**
     * Both language callbacks go through refresh, so every string taken from languageManager is
     * read again.
     */
    override fun onStringsLoaded() {
        refresh()
    }

    override fun onLanguageChanged() {
        refresh()
    }

    override fun onContactSelected(item: ChatMessage?) {
    }

    /**
     * The channels state is replaced synchronously, but loadContacts only launches a coroutine and
     * returns, so the list may still hold old data afterwards. The context menu is rebuilt only
     * while one is open, and only MenuItem2 entries from buildMenuItems are kept.
     */
    fun refresh() {
        updateChannelsState()
        loadContacts()
        val item = actionsState.value.parentListItem
        if (item != null) {
            actionsState.value = actionsState.value.copy(items = buildMenuItems(item).filterIsInstance<MenuItem2>())
        }
    }

    /**
     * Only position 4 acts, clearing the contact manager's contacts; item and every other position
     * are ignored.
     */
    override fun onItemTapped(item: ChannelSession?, itemPosition: Int) {
        if (itemPosition == 4) {
            contactManager.clearContacts()
        }
    }

    /** Fills the open context menu with the items of [item]. */
    suspend fun loadMenuItems(item: ContactListItem) {
        // Uses the same MenuItem2 filter as refresh but keeps the rest of the current state
        // through copyWithItems.
        actionsState.value = ContactsDlgContextMenuState.copyWithItems(actionsState.value, buildMenuItems(item).filterIsInstance<MenuItem2>())
    }

    /**
     * Throws NullPointerException when there is no current account; buildMenuItems and
     * createHeaderState rely on it.
     */
    fun getCurrentProfile(): ContactRepository {
        return accounts.current!!.getContacts()
    }

    /**
     * The branch is chosen by what the repository finds for item.contact. A Group2 gets the full
     * menu even when item is a header. Otherwise a ContactHeaderItem whose email is a
     * ChannelSessionInfo gets accept and decline entries. Anything else yields an empty list.
     */
    fun buildMenuItems(item: ContactListItem): ArrayList<Any> {
        val result = ArrayList<Any>()
        val contactToChat = getCurrentProfile().findContact(item.contact)
        if (contactToChat is Group2) {
            result.add(ChannelMenuHeader)
            if (favorites.canFavorite(contactToChat)) {
                // The star toggle appears only for contacts that can be favorites and is enabled
                // only when signed in and the contact is not blocked.
                val canSelect = signInManager.isSignedIn() && !contactToChat.isBlocked()
                // Starred and unstarred contacts get different ContactMenuItem kinds that carry
                // the same enabled flag.
                result.add(
                    if (contactToChat.isStarred()) ContactMenuItem(canSelect, 10) else ContactMenuItem(canSelect, 2)
                )
            }
            val disabledCapabilities = contactToChat.disabledCapabilities()
            // The default entry is left out while the tracker is locked or when the contact
            // disables DEFAULT_CONTACT; otherwise it clears the current default or sets a new one.
            if (!defaultContactTracker.isLocked() && !disabledCapabilities.contains(ChatCapability.DEFAULT_CONTACT)) {
                result.add(if (contactToChat.isDefault()) ClearDefaultMenuItem else SetDefaultMenuItem)
            }
            val individualItemStatus = contactToChat.status
            // Busy contacts get no connect entries. Status 2 or 6 gives ContactMenuItem kind 1,
            // preceded by ChannelOnlineMenuItem when the account is unrestricted and
            // allowChannelAlerts is true. Status 0 gives kind 0 unless connecting is blocked. Any
            // other status, say 3, gives neither.
            if (!contactToChat.isBusy) {
                if (individualItemStatus != 2 && individualItemStatus != 6) {
                    if (individualItemStatus == 0 && !contactToChat.isConnectBlocked()) {
                        result.add(ContactMenuItem(0, contactToChat, signInManager.isSignedIn()))
                    }
                } else {
                    if (!accounts.current!!.isRestricted() && (config.allowChannelAlerts().value as Boolean)) {
                        result.add(ChannelOnlineMenuItem)
                    }
                    result.add(ContactMenuItem(1, contactToChat, signInManager.isSignedIn()))
                }
            }
            // Mute is offered unless hideMute is true or the contact disables MUTE; a muted
            // contact gets kind 11 and an unmuted one gets kind 4.
            if (!(config.hideMute().value as Boolean) && !disabledCapabilities.contains(ChatCapability.MUTE)) {
                result.add(
                    if (contactToChat.isMuted) ContactMenuItem(contactToChat, 11) else ContactMenuItem(contactToChat, 4)
                )
            }
            // Restricted accounts get neither details nor delete. Delete also needs allowChannels,
            // and a temporary contact qualifies only when it has a profile.
            if (!accounts.current!!.isRestricted()) {
                result.add(ChannelDetailsMenuItem.CHANNEL_DETAILS)
                if ((config.allowChannels().value as Boolean) &&
                    (contactToChat.getProfile() != null || !contactToChat.isTemporary())
                ) {
                    result.add(DeleteChannelAction.DELETE_CHANNEL)
                }
            }
        } else if (item is ContactHeaderItem) {
            val session = item.email as? ChannelSessionInfo
            if (session != null) {
                result.add(AcceptContactMenuItem(session))
                result.add(DeclineContactItem(session))
            }
        }
        return result
    }

    /**
     * Example: an account that can create channels, with allowChannels true, gives channels_empty
     * and a true flag. If either condition is false, the text is channels_empty_simple and the
     * flag is false.
     */
    fun createChannelsState(): ChannelsViewState {
        val showEmptyChannelsList = accounts.current!!.canCreateChannels() && (config.allowChannels().value as Boolean)
        val emptyChannelsKey = if (showEmptyChannelsList) "channels_empty" else "channels_empty_simple"
        return ChannelsViewState(
            languageManager.getString("contacts_channels"),
            languageManager.getString(emptyChannelsKey),
            showEmptyChannelsList
        )
    }

    /**
     * The users tab: its title, its empty-list text and what its add button offers. A personal
     * account adds contacts (the add-user screen); an enterprise account gets the upgrade's
     * plug-in, or else the plug-in host's (the coworker invite, for those who may invite).
     */
    internal fun screenState(): ContactsDlgScreenUsersViewState {
        val account = accounts.current
        // The first matching case wins, so a null account yields a null button before the
        // enterprise check runs.
        val buttonState = when {
            account == null -> null
            !account.isEnterprise() -> AddContactButtonState.CREATE_USER
            else -> AddContactButtonState.UPGRADE_TO_ENTERPRISE
        }
        return ContactsDlgScreenUsersViewState(
            languageManager.getString("contacts_users"),
            languageManager.getString("users_empty"),
            buttonState
        )
    }

    /**
     * The badge carries the repository's unread count only when allowChannels is true and is 0
     * otherwise; the second field is always false here.
     */
    fun createHeaderState(): ContactsTabBadgeState {
        return if (config.allowChannels().value as Boolean) {
            ContactsTabBadgeState(getCurrentProfile().getUnreadCount(), false)
        } else {
            ContactsTabBadgeState(0, false)
        }
    }

    /**
     * Each call launches a new ContactsLoader coroutine whose Job is not kept, so nothing here
     * cancels an earlier load and overlapping calls can run together.
     */
    fun loadContacts() {
        viewModelScope.launch(block = ContactsLoader(this, null))
    }

    fun updateChannelsState(): ChannelsViewState {
        val state = createChannelsState()
        channelsState.value = state
        return state
    }

    /** The contacts' badge count changed to [status]: the header badge is built again. */
    fun updateStatus(status: Int) {
        // The badge is recomputed from the repository through createHeaderState; status itself is
        // not read.
        headerState.value = createHeaderState()
    }

    fun startObserving() {
        // Runs on the injected dispatcher instead of the default of viewModelScope, yet it is
        // still cancelled when viewModelScope is.
        viewModelScope.launch(dispatcher, block = BackgroundRefresher(this, null))
    }

    /**
     * Unregisters from the entries kept in configSources and from languageManager, so later config
     * or language changes no longer call refresh on this cleared model; refreshJob is cancelled
     * explicitly.
     */
    public override fun onCleared() {
        super.onCleared()
        for (source in configSources) {
            source.removeObserver(configListener)
        }
        languageManager.removeListener(this)
        val job = refreshJob
        if (job != null) {
            job.cancel(null)
        }
    }
}
