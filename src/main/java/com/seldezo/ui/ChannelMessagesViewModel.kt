package com.seldezo.ui

import app.account3.AccountSupplier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import contacts.Contact
import contacts.ContactManager
import app.contacts.Group2
import app.ui.ContactNameFormatter
import app.history3.MessageItem
import app.history3.MessageStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import localization.LanguageManager
import app.net.ClientSession
import app.pinned.PinnedMessageDisplayItem
import sort.PinHandler
import app.analytics.MessagePinListener
import app.clock.Clock

/**
 * Holds the pinned messages of the selected channel and which pin is selected; previousName keeps
 * the last distinct selection.
 */
class ChannelMessagesViewModel(
    @JvmField val environment: ClientSession,
    val repository: MessageStore,
    val activeAccount: AccountSupplier,
    val contactManager: ContactManager,
    val locale: LanguageManager,
    val config: ConfigStore,
    val displayNames: ContactNameFormatter,
    val languageManager: LanguageManager,
    val analytics: MessagePinListener,
    @JvmField val pinMessageProcessor: PinHandler,
) : ViewModel(), HistoryModel {
    @JvmField var selectedContact: Contact? = null

    /** The store that the pinned bar reads the messages' images from (UiEventHandler 9). */
    override val messageStore: MessageStore? get() = repository
    /** The dispatch call that a call history screen shows, -1 for none; the pins are its channel's. */
    @JvmField var callId: Long = -1L

    val items = MutableStateFlow<List<PinnedMessageDisplayItem>>(emptyList())
    val selectedName = MutableStateFlow<String?>(null)
    val previousName = MutableStateFlow<String?>(null)
    val updates = MutableSharedFlow<Unit>()
    /** The call history screen's list: its adapter, divider, enabled flag and view mode. */
    var adapter: PinnedListAdapter? = null
    val itemDecoration = ListDividerDecoration()
    val enabled = MutableStateFlow(true)
    val showViewMode = MutableStateFlow(false)
    val dividerHeight = MutableStateFlow(0)
    /** Error toasts of failed pin and unpin jobs. */
    val uiUpdates = MutableSharedFlow<ErrorToastState>(extraBufferCapacity = 4)

    /** The history highlights the selected pin, and un-highlights the one selected before it. */
    val highlightedMessageId: StateFlow<String?> get() = selectedName
    val previousHighlightedMessageId: StateFlow<String?> get() = previousName
    val contact: Contact? get() = selectedContact

    val settingsListener = EntryChangeHandler(this, 6)

    val observedSettings: List<ConfigEntry<Boolean>> = listOf(
        config.showImages(),
        config.showLocations(),
        config.showUpdates(),
    )

    init {
        // Every non-null pin event rebuilds the list, but only if it belongs to the selected
        // contact.
        viewModelScope.launch {
            pinMessageProcessor.pins.collect { event ->
                event?.let { updateIfSelected(it.first, it.second) }
            }
        }

        // Toggling any of the three display filters fires settingsListener; the observers are
        // removed in onCleared.
        for (setting in observedSettings) {
            setting.addObserver(settingsListener)
        }
    }

    /** Whether the user administers the selected channel; the pin analytics report it as admin. */
    fun hasEnabledFeature(): Boolean {
        return (selectedContact as? Group2)?.isAdminOf(activeAccount()?.username) == true
    }

    fun setSelectedContact(c: Contact?) {
        // Equal contacts keep the current list and selection untouched.
        if (c == selectedContact) return

        selectedContact = c
        // Selection is cleared first so the next rebuild selects the first pin.
        selectedName.value = null
        previousName.value = null
        if (selectedContact?.isChannel() == true && c != null) {
            // Applies the latest known pin event at once rather than waiting for the next
            // emission.
            pinMessageProcessor.pins.replayCache.lastOrNull()?.let { event ->
                updateIfSelected(event.first, event.second)
            }
            // Lookup and refresh run off the main thread and stop if the selection was cleared
            // meanwhile.
            viewModelScope.launch(Dispatchers.Default) {
                refreshPinnedMessages()
            }
        } else {
            // With a null or non-channel contact the list is emptied and the selection stays null.
            rebuildItems(null)
        }
    }

    /**
     * Refreshes the selected channel from the server and loads its pins (get_pinned_messages), which
     * come back through the pin events. Nothing happens while no channel is selected. The pins are
     * asked for on the calling thread, which its callers keep off the main thread.
     */
    fun refreshPinnedMessages() {
        val name = selectedContact?.name ?: return
        activeAccount()?.findContact(name, true)?.let { contact ->
            contactManager.refresh(contact, null, true)
        }
        pinMessageProcessor.refreshPins(environment, selectedContact ?: return)
    }

    /** A display setting changed: the latest pin event is applied again under the new filters. */
    fun refreshContactMessage(contact: Contact, messages: List<MessageItem>?) = updateIfSelected(contact, messages)

    fun updateIfSelected(contact: Contact, messages: List<MessageItem>?) {
        val selectedName = selectedContact?.name
        // Events are dropped while no named contact is selected; matching is by name, not
        // identity.
        if (selectedName.isNullOrBlank()) return
        if (contact.name == selectedContact?.name) {
            rebuildItems(messages)
        }
    }

    fun rebuildItems(messages: List<MessageItem>?) {
        val oldSelectedName = selectedName.value
        // Index captured before the list is replaced, so a removed selection can fall back to its
        // neighbour.
        val oldSelectedIndex = items.value.indexOfFirst { it.uumid == oldSelectedName }
        val showImages = config.showImages().value
        val showLocations = config.showLocations().value
        val showUpdates = config.showUpdates().value
        // Types 8, 512 and 4096 are hidden when their display setting is off; all other types
        // pass.
        val pins = if (messages != null) {
            messages.filter {
                when (it.getType()) {
                    8 -> showImages
                    512 -> showLocations
                    4096 -> showUpdates
                    else -> true
                }
            }
            .sortedWith(PinnedTimeComparator())
            .mapNotNull { item ->
                val id = item.uumid
                val fromUserId = item.author
                // Unpinned items and items without an id are dropped after sorting, so the sorted
                // order holds.
                if (id.isNullOrBlank() || !item.isPinned()) {
                    return@mapNotNull null
                }
                val sender = if (item.isIncoming()) {
                    if (fromUserId != null) {
                        displayNames.contactName(fromUserId)
                    } else {
                        displayNames.userName(item.getAuthorName() ?: "")
                    }
                } else {
                    locale.getString("contacts_you")
                }
                // Type 8 shows its formatted local time instead of text.
                val text = if (item.getType() == 8) {
                    Clock.formatTime(Clock.toLocalTime(item.time))
                } else {
                    item.text
                }
                PinnedMessageDisplayItem(
                    uumid = id,
                    title = sender,
                    description = text,
                    historyItem = item
                )
            }
        } else {
            emptyList()
        }

        items.value = pins

        // With no prior selection the first pin is picked; if the selected pin vanished, the one
        // at its old index is used, the last if the list shrank (index 3 in a 2-item list gives
        // index 1), else the first; an empty list gives null.
        if (oldSelectedName == null && pins.isNotEmpty()) {
            setSelectedName(pins.first().uumid)
        } else if (pins.none { it.uumid == oldSelectedName }) {
            val currentItems = items.value
            var newSelectedName: String? = null
            if (currentItems.isNotEmpty()) {
                newSelectedName = when {
                    oldSelectedIndex >= 0 && oldSelectedIndex < currentItems.size -> currentItems.getOrNull(oldSelectedIndex)?.uumid
                    oldSelectedIndex >= currentItems.size -> currentItems.lastOrNull()?.uumid
                    else -> currentItems.firstOrNull()?.uumid
                }
            }
            setSelectedName(newSelectedName)
        }
    }

    /** Selects the pin of this id, as the pinned-message bar's next action does. */
    fun selectItem(name: String?) = setSelectedName(name)
    fun selectMessage(uumid: String?) = selectItem(uumid)

    /** The names and the pin listener, as the history rows that open a pin name them. */
    val nameResolver: ContactNameFormatter get() = displayNames
    val pinActions: MessagePinListener get() = analytics

    /** The listener that hears which pin is shown. */
    val pinnedTracker: MessagePinListener get() = analytics

    fun setSelectedName(name: String?) {
        val old = selectedName
        // previousName changes only on a real change, so repeated selections don't overwrite it.
        if (old.value != name) {
            previousName.value = old.value
            selectedName.value = name
        }
    }

    override fun onCleared() {
        selectedName.value = null
        previousName.value = null

        for (setting in observedSettings) {
            setting.removeObserver(settingsListener)
        }

        super.onCleared()
    }
}
