/*
 * Builds one page of a contact's chat history into list rows and publishes it to the chat model,
 * together with the row the player should mark. load first settles a status: off, unavailable,
 * error without a store, loading while the store is busy, or null once a page is read. A read page
 * is mapped entry by entry through the row builder, from the last entry to the first, with a
 * loading row first when more exists and a new-messages divider placed by time. The rows, the
 * active position and any playback change are then published under the player's lock.
 */
package com.seldezo.ui

import contacts.Contact
import app.account.DispatchCallPanel
import app.flags.FeatureFlags
import app.history5.BaseEntry
import history.HistoryPager
import app.history5.HistoryStatus
import app.history4.ContactItemBuilder
import app.history4.ItemsState
import app.history4.SelectionMode
import app.history3.MessageItem
import app.history3.MessageStore
import plans.PlanLimits

/**
 * position and filter are passed unchanged into the published HistoryListState.
 */
class HistoryLoader(
    private val chatModel: ChatViewModel,
    private val historyRequest: MessageStore?,
    private val contact: Contact,
    private val limit: Int,
    private val afterId: String?,
    private val beforeId: String?,
    private val filter: HistoryFilter,
    private val position: Int
) {
    suspend fun load() {
        val items = ArrayList<ListItem>()
        val chatState = chatModel.chatState
        val status: HistoryStatus?
        var activeItemPosition: Int
        if (!chatModel.isHistoryOn()) {
            status = HistoryStatus.OFF
            activeItemPosition = -1
        } else if (!chatModel.isHistoryAvailable()) {
            status = HistoryStatus.UNAVAILABLE
            activeItemPosition = -1
        } else {
            val store = historyRequest
            if (store == null) {
                status = HistoryStatus.ERROR
                activeItemPosition = -1
            } else if (!store.isLoading()) {
                // Load the history
                val loader: HistoryPager = if (FeatureFlags.debugHistory.get()) PlanLimits() else chatModel.historyPager
                loader.setSource(contact, chatModel.config.getFullHistory().value, store)
                val newCursor = loader.load(limit, afterId, beforeId)
                val loaded = newCursor?.items as Collection<*>?
                if (loaded != null && loaded.isNotEmpty()) {
                    chatModel.toolbarState.value = chatModel.toolbarState.value.copy(enableStartDelete = true)
                } else {
                    chatModel.changeSelectionMode(SelectionMode.NONE)
                }
                // A null cursor counts as having no more history.
                chatModel.hasMoreHistory = newCursor?.hasMore ?: false
                if (newCursor == null) {
                    activeItemPosition = -1
                } else {
                    val hasMore = newCursor.hasMore
                    if (hasMore) {
                        // The list is still empty here, so the loading row is always the first
                        // row.
                        items.add(0, LoadingItem(chatModel.firebaseConfig, chatModel.activeAccount, chatModel.displayNames, chatModel.signInManager))
                    }
                    val builder = chatModel.rowBuilderProvider.get() as app.history4.HistoryRowBuilder
                    builder.updateState(hasMore, chatModel.selectionMode, 50, 5, (chatModel.transcriptionFeature as app.accessibility.AccessibilityStatus).isEnabled())
                    val activeMessage = chatModel.player().getMessage()
                    val fakeTranscriptions = ArrayList<ListItem>()
                    val accounts = chatModel.accounts
                    val userContacts = accounts.getCurrent().getContacts()
                    val activeUser = accounts.getCurrent()
                    val newItemBuilder = ContactItemBuilder(userContacts, chatModel.languageManager, activeUser, chatModel.displayNames, chatModel.config)
                    val entries = newCursor.items as List<*>
                    if (entries.isNotEmpty()) {
                        val newMessages = ArrayList<MessageItem>()
                        val promptPosition = chatModel.createNewMessagesDivider(contact)
                        var insertionPoint = -1
                        activeItemPosition = -1
                        // Entries are walked from the last to the first, so rows land in the
                        // reverse of cursor order. Each mapItem call gets a copy of
                        // previousMessages and the shared newMessages list, and newMessages
                        // replaces previousMessages after the loop.
                        for (i in entries.size - 1 downTo 0) {
                            val entry = entries[i] as BaseEntry
                            val entryContacts = accounts.getCurrent().getContacts()
                            val callPanel = DispatchCallPanel(entry, contact, newItemBuilder, chatModel.config, entryContacts, chatModel.firebaseConfig, chatModel.signInManager)
                            val previousMessages = chatModel.previousMessages
                            val arrayToPass = previousMessages?.toList()
                            val actualHistoryItems = builder.mapItem(callPanel, i, items, arrayToPass, newMessages, entry) as? ItemsState
                            if (actualHistoryItems != null) {
                                @Suppress("UNCHECKED_CAST") val historyListItems = actualHistoryItems.items as List<ListItem>
                                // The divider goes in once, just before the first group whose
                                // first row starts later than the divider's itemId. A group with
                                // no rows gives -1 and never triggers it. Example: rows [loading,
                                // a, b] followed by a later group put the divider at index 3,
                                // which becomes insertionPoint.
                                if (insertionPoint == -1 && promptPosition != null) {
                                    val lastHistoryItem = (historyListItems.firstOrNull() as BaseAccountFragment?)?.startTime ?: -1L
                                    if (lastHistoryItem > promptPosition.itemId) {
                                        items.add(promptPosition)
                                        insertionPoint = items.size - 1
                                    }
                                }
                                items.addAll(historyListItems)
                                // Only the first match counts, and it points at the last row of
                                // that entry's group.
                                if (activeItemPosition < 0 && activeMessage != null && entry.isSameAs(activeMessage) && historyListItems.isNotEmpty()) {
                                    activeItemPosition = items.size - 1
                                }
                            }
                        }
                        // If no group started after the divider's itemId, the divider goes at the
                        // end of the list.
                        if (insertionPoint == -1 && promptPosition != null) {
                            items.add(promptPosition)
                            insertionPoint = items.size - 1
                        }
                        // dividerPosition stays -1 when there is no divider.
                        chatModel.dividerPosition = insertionPoint
                        items.addAll(fakeTranscriptions)
                        chatModel.previousMessages = newMessages
                        // The fallback runs only when the player's message wasn't found on this
                        // page and nothing is being selected.
                        if (activeItemPosition < 0 && chatModel.selectionMode == SelectionMode.NONE) {
                            // Look for a playable item from the remembered position onward, then before it
                            val candidate = run {
                                if (items.isEmpty()) {
                                    return@run -1
                                }
                                val size = items.size
                                var start = chatState.value.activePosition
                                // A remembered position that is out of range starts the scan at
                                // the last row. Example: 10 rows and activePosition 12 give start
                                // 9, so row 9 is checked first, then rows 8 down to 0.
                                if (start < 0 || start >= size) {
                                    start = size - 1
                                }
                                for (k in start until size) {
                                    val message = (items[k] as? HistoryListItem)?.message
                                    if (canPlay(message)) {
                                        return@run k
                                    }
                                }
                                for (k in start - 1 downTo 0) {
                                    val message = (items[k] as? HistoryListItem)?.message
                                    if (canPlay(message)) {
                                        return@run k
                                    }
                                }
                                -1
                            }
                            if (candidate >= 0 && candidate < items.size) {
                                val msg = (items[candidate] as? HistoryListItem)?.message
                                if (canPlay(msg)) {
                                    activeItemPosition = candidate
                                }
                            }
                        }
                    } else {
                        // With an empty page, the list holds at most the divider.
                        val promptPosition = chatModel.createNewMessagesDivider(contact)
                        if (promptPosition != null) {
                            items.add(promptPosition)
                        }
                        activeItemPosition = -1
                    }
                }
                status = null
            } else {
                status = HistoryStatus.LOADING
                activeItemPosition = -1
            }
        }
        // beforeId wins over afterId. It is matched against a row message's channelId, and afterId
        // against its id; the result is -1 when neither is set or no row matches.
        val foundPositionByAfter = if (!beforeId.isNullOrBlank()) {
            items.indexOfFirst {
                (it as? HistoryListItem)?.message?.channelId == beforeId
            }
        } else if (!afterId.isNullOrBlank()) {
            items.indexOfFirst {
                (it as? HistoryListItem)?.message?.id == afterId
            }
        } else {
            -1
        }
        val readOnly = chatModel.isReadOnly()
        // The state is built before the lock, so a position moved inside the lock reaches only
        // chatState, not this state.
        val newState = HistoryListState(
            items,
            filter,
            status,
            false,
            position,
            false,
            readOnly,
            foundPositionByAfter
        )
        val pinnedMessage = chatModel.player()
        // A play-through moves the player on to the next talk from the audio thread, under the
        // player's lock. The page is published and its row picked under the same lock, so a load
        // that ran meanwhile marks the talk that plays now and picks no other.
        synchronized(pinnedMessage) {
            val playing = pinnedMessage.getMessage()
            // When the player's message isn't the one at the picked row, including when no row is
            // picked, the last row whose entry matches it becomes active. With no match, the pick
            // stays as it was.
            if (playing != null && (items.getOrNull(activeItemPosition) as? HistoryListItem)?.message != playing) {
                items.indexOfLast { ((it as? HistoryListItem)?.message as? BaseEntry)?.isSameAs(playing) == true }.let { if (it >= 0) activeItemPosition = it }
            }
            chatModel.historyState.value = newState
            chatState.value = chatState.value.copy(activePosition = activeItemPosition)
            chatModel.updateActions()
            chatModel.updateTitle()
            // With no active row, playback is turned off and the player is closed. Otherwise the
            // row's message is played only if the player doesn't already hold it, so a repeated
            // load doesn't restart it.
            if (activeItemPosition < 0) {
                chatModel.updatePlayback(false)
                pinnedMessage.close()
            } else {
                val message = (items[activeItemPosition] as? HistoryListItem)?.message
                if (message != null && pinnedMessage.getMessage() != message) {
                    message.active = true
                    chatModel.updatePlayback(false)
                    chatModel.playMessage(pinnedMessage, message, false)
                }
            }
        }
    }

    /**
     * Whether the row's message may be picked: a sendable entry, and a talk only once it has its
     * message id, which its decoder is made for; an own talk gets it only as its recording ends.
     */
    private fun canPlay(message: Any?): Boolean =
        message is BaseEntry && message.isSendable() && (message !is app.history5.HistoryItem || !message.messageId.isNullOrEmpty())
}
