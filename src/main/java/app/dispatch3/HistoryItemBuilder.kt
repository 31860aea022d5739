/*
 * Builds history list rows for a dispatch view, replacing entries tied to the channel's live calls
 * with a single call panel and sending everything else to the fallback builder. Two per-pass
 * caches drive it: itemsById holds the panel created for each entry position and handledIds marks
 * positions whose panel is finished, so updateState must run before each mapping pass to reset
 * them. mapItem either merges an entry into an existing panel, builds a panel from the entry, or
 * builds one from the channel's first call when its id matches the entry's position.
 */
package app.dispatch3

import app.account.DispatchCallPanel
import app.account3.AccountSupplier
import app.calls2.CallChannel
import app.calls2.CallStatus
import app.channel.ChannelUserImpl
import app.channel.FunctionEntry
import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.history3.TranscriptionResolver
import app.history4.ChainedHistoryRowBuilder
import app.history4.ContactItem
import app.history4.DayHeaderRowBuilder
import app.history4.EmptyState
import app.history4.HistoryItemDependencies
import app.history4.HistoryRowBuilder
import app.history4.ItemsState
import app.history4.SelectionMode
import app.history4.TranslationLookup
import app.history3.MessageItem
import com.seldezo.ui.ListItem
import app.history5.BaseEntry
import app.history5.CallHistoryItem
import app.log.AppUtils
import app.ui.AppServices
import app.ui.ContactNameFormatter
import com.seldezo.ui.SearchResultItem
import io.valnetra.d_2

class HistoryItemBuilder(
    val account: AccountSupplier,
    val nameResolver: ContactNameFormatter,
    val viewFactory: TranscriptionResolver,
    val itemStore: TranslationLookup,
    val fallback: ChainedHistoryRowBuilder,
    val delegate: DayHeaderRowBuilder,
    val uuidGenerator: CryptoEngine,
) : HistoryRowBuilder {

    val itemsById = HashMap<Long, SearchResultItem>()
    val handledIds = ArrayList<Long>()

    override fun updateState(
        selectionActive: Boolean,
        editMode: SelectionMode,
        selectionCount: Int,
        totalItems: Int,
        filterModeActive: Boolean,
    ) {
        // State goes to the fallback before the caches are emptied; without the clear, panels from
        // an earlier pass would be merged into or suppressed.
        fallback.updateState(selectionActive, editMode, selectionCount, totalItems, filterModeActive)
        itemsById.clear()
        handledIds.clear()
    }

    override fun mapItem(
        environment: HistoryItemDependencies,
        viewType: Int,
        currentItems: List<ListItem>,
        pinnedItems: List<MessageItem>?,
        currentSelectedItems: MutableList<MessageItem>,
        historyItem: BaseEntry,
    ): ContactItem {
        // Entries with position 0 or below, sessions that are not a CallChannel, or channels with
        // no call state or no active calls all bypass the panel logic.
        if (historyItem.getPosition() <= 0L) {
            return fallback.mapItem(environment, viewType, currentItems, pinnedItems, currentSelectedItems, historyItem)
        }
        val callChannel = environment.getCallSession() as? CallChannel
            ?: return fallback.mapItem(environment, viewType, currentItems, pinnedItems, currentSelectedItems, historyItem)
        val callState = callChannel.getCallState() ?: return fallback.mapItem(environment, viewType, currentItems, pinnedItems, currentSelectedItems, historyItem)
        if (!callState.hasActiveCalls()) {
            return fallback.mapItem(environment, viewType, currentItems, pinnedItems, currentSelectedItems, historyItem)
        }

        var liveItem = itemsById[historyItem.getPosition()]
        val position = historyItem.getPosition()
        // A finished position yields EmptyState.FIRST for every later entry with it, so those
        // entries add nothing in this pass.
        if (handledIds.contains(position)) {
            return EmptyState.FIRST
        }

        if (liveItem != null) {
            val baseEntry = liveItem.message!!
            // Type 131072 only moves lastUpdate; other types keep the earliest timestamp, treating
            // 0 as unset, e.g. stored 0 takes 300, stored 500 with 300 becomes 300, and 700 leaves
            // 500.
            if (historyItem.getType() == 131072) {
                baseEntry.setLastUpdate(historyItem.getTimestamp())
            } else if (historyItem.getTimestamp() < baseEntry.getTimestamp() || baseEntry.getTimestamp() == 0L) {
                baseEntry.setTimestamp(historyItem.getTimestamp())
            }

            if (historyItem is CallHistoryItem) {
                // A call entry yields a user only for a non-empty name: a null or empty tag gives
                // a ChannelUserImpl, otherwise a FunctionEntry pairing name and tag; with no user,
                // owner and label stay as they were.
                val entryName = historyItem.getUserName()
                var user: ChannelUser? =
                    if (entryName != null) {
                        val tag = historyItem.getTag()
                        if (entryName.isEmpty()) {
                            null
                        } else if (tag == null || tag.isEmpty()) {
                            ChannelUserImpl(entryName)
                        } else {
                            FunctionEntry(entryName, tag)
                        }
                    } else {
                        null
                    }
                if (user != null) {
                    baseEntry.setOwner(user)
                    baseEntry.setLabel(d_2.w(historyItem.getTag()) as String? ?: baseEntry.getTag())
                }

                // An entryType of 65536 hands the same panel back as a one-item list instead of
                // EmptyState.SECOND.
                if (historyItem.entryType == 65536) {
                    val result = AppUtils.singletonList(liveItem)
                    return ItemsState(result)
                }
            } else if (historyItem.isOutgoing()) {
                // Outgoing non-call entries take the owner from their location when present, and
                // the label falls back from d_2.w to the location's resolved name to the existing
                // tag.
                baseEntry.setOwner(historyItem.getLocation() ?: baseEntry.getLocation())
                baseEntry.setLabel(d_2.w(historyItem.getTag()) as String? ?: resolveDisplayName(historyItem.getLocation()) ?: baseEntry.getTag())
            }

            // Type 131072 closes the position: the panel leaves itemsById and the position is
            // marked handled.
            if (historyItem.getType() == 131072) {
                itemsById.remove(historyItem.getPosition())
                handledIds.add(historyItem.getPosition())
            }

            return EmptyState.SECOND
        }

        val callSession = environment.getCallSession() as? CallChannel
        val currentCall = callSession?.getCallState()?.getFirstCall()
        // With no first call of this id, the panel is built from the entry itself; localUser is
        // set only for outgoing type 65536 entries, and the name comes from the location unless
        // the type is 131072, defaulting to an empty string.
        if (currentCall == null || currentCall.getId() != historyItem.getPosition()) {
            var localUser = if (historyItem.getType() == 65536 && historyItem.isOutgoing()) historyItem.getLocation() else null

            val result = if (historyItem.getType() == 131072) null else historyItem.getLocation()
            var nameLabel = if (result == null) {
                ""
            } else {
                result.getName() ?: ""
            }
            val baseEntry2 = CallHistoryItem(
                524288,
                environment.getCallSession(),
                nameLabel,
                d_2.w(historyItem.getTag()) as String? ?: resolveDisplayName(result),
                localUser,
                true,
                historyItem.getPosition(),
                Clock.now(),
                uuidGenerator.generateUuid(),
            )
            liveItem = SearchResultItem(
                DispatchCallPanel(
                    baseEntry2,
                    environment.getCallSession(),
                    environment.getDisplayNameSupplier(),
                    environment.getPreferences(),
                    environment.getContactsSource(),
                    environment.getFirebaseConfig(),
                    environment.getSignInManager(),
                ),
                viewFactory,
                itemStore,
                account,
                nameResolver,
            )
            val itemEntry = liveItem.message!!
            if (historyItem.getType() == 65536) {
                if (historyItem.isOutgoing()) {
                    itemEntry.setLabel(d_2.w(historyItem.getTag()) as String? ?: resolveDisplayName(historyItem.getLocation()))
                }
                itemEntry.setTimestamp(historyItem.getTimestamp())
            }

            if (historyItem.getType() == 131072) {
                itemEntry.setLastUpdate(historyItem.getTimestamp())
            }

            // Type 65536 puts the delegate's header rows before the panel, e.g. [header, panel];
            // any other type returns EmptyState.FIRST. Either way the panel is cached so later
            // entries with this position merge into it.
            return if (historyItem.getType() == 65536) {
                val pinnedResult = ArrayList<Any?>()
                val headerResult = delegate.mapItem(
                    environment,
                    viewType,
                    currentItems,
                    pinnedItems,
                    currentSelectedItems,
                    historyItem,
                )
                if (headerResult is ItemsState) {
                    pinnedResult.addAll(headerResult.items)
                }
                itemsById[historyItem.getPosition()] = liveItem
                pinnedResult.add(liveItem)
                ItemsState(pinnedResult)
            } else {
                itemsById[historyItem.getPosition()] = liveItem
                EmptyState.FIRST
            }
        }

        // Here the first call exists and its id equals the entry's position; ENDED or DISCONNECTED
        // selects 524288 as the first CallHistoryItem argument, any other status 262144.
        val activeCall = currentCall
        val isEnded = activeCall.getStatus() == CallStatus.ENDED ||
            activeCall.getStatus() == CallStatus.DISCONNECTED
        val activeName = activeCall.getDisplayName()
        val accountContact = environment.getContactsSource().findUserByName(activeCall.getDisplayName())
        // The user follows the same rules as for call entries, with the contact found by the
        // call's display name supplying the second part.
        val activeUser = activeName?.let {
            val displayName = accountContact?.getDisplayName()
            if (it.isEmpty()) null
            else if (displayName == null || displayName.isEmpty()) ChannelUserImpl(it)
            else FunctionEntry(it, displayName)
        }
        val callItem = CallHistoryItem(
            if (isEnded) 524288 else 262144,
            environment.getCallSession(),
            activeCall.getChannelName(),
            activeCall.getNote(),
            activeUser,
            true,
            activeCall.getId(),
            activeCall.getStartTime(),
            uuidGenerator.generateUuid(),
        )
        val callPanel = SearchResultItem(
            DispatchCallPanel(
                callItem,
                environment.getCallSession(),
                environment.getDisplayNameSupplier(),
                environment.getPreferences(),
                environment.getContactsSource(),
                environment.getFirebaseConfig(),
                environment.getSignInManager(),
            ),
            viewFactory,
            itemStore,
            account,
            nameResolver,
        )
        val itemEntry = callPanel.message!!
        // The position is marked handled but the panel is not cached, so every later entry with it
        // returns EmptyState.FIRST instead of merging.
        handledIds.add(historyItem.getPosition())
        itemEntry.setTimestamp(activeCall.getStartTime())
        val pinnedResult = ArrayList<Any?>()
        val headerResult = delegate.mapItem(
            environment,
            viewType,
            currentItems,
            pinnedItems,
            currentSelectedItems,
            historyItem,
        )
        if (headerResult is ItemsState) {
            pinnedResult.addAll(headerResult.items)
        }
        // The timestamp is the call's start time while lastUpdate comes from the entry, and the
        // delegate's header rows come before the panel.
        itemEntry.setLastUpdate(historyItem.getTimestamp())
        pinnedResult.add(callPanel)
        return ItemsState(pinnedResult)
    }

    companion object {
        @JvmStatic
        fun resolveDisplayName(user: ChannelUser?): String? {
            return if (user != null) {
                (AppServices.displayNamesProvider.get() as app.ui.ContactNameFormatter).getChannelUserDisplayName(user, false)
            } else null
        }
    }
}
