/*
 * Maps one history entry to the list rows it produces, and can chain to a fallback builder. Four
 * entry type codes each get a single HistoryCallItem and two others a single HistoryPinStatusItem.
 * Entries of the listed classes get the fallback's rows followed by one HistoryListItem, and any
 * other entry yields EmptyState.FIRST. updateState should run before mapping, because mapItem
 * reads editMode and accessible from it. updateState also passes its settings down the chain so
 * the fallback works with the same ones.
 */
package app.history4

import app.account3.AccountSupplier
import app.history3.TranscriptionResolver
import app.history5.AlertMessage
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.CallHistoryItem
import app.history5.HistoryItem2
import app.history5.HistoryItem
import app.history5.HistoryMessage
import app.history5.LocationHistoryItem
import app.history5.MarkerHistoryItem
import app.history5.MediaHistoryItem
import app.history5.MultiTextHistoryItem
import app.history5.NoticeMessage
import app.history5.OutgoingStatusMessage
import app.history5.SubjectHistoryItem
import app.history5.TextMessage
import app.history5.TimedHistoryItem
import app.history5.VoiceHistoryItem
import app.sorting.SortedLists
import app.ui.ContactNameFormatter
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.ListItem
import app.history3.MessageItem

class ChainedHistoryRowBuilder(
    val host: AccountSupplier,
    val sessionState: ContactNameFormatter,
    val selection: TranscriptionResolver,
    val menuHelper: TranslationLookup,
    val fallback: HistoryRowBuilder?
) : HistoryRowBuilder {

    /**
     * Set only through updateState. Any value other than NONE puts each new HistoryListItem into
     * that selection mode.
     */
    var editMode: SelectionMode = SelectionMode.NONE
    /**
     * Passed to the call and pin status rows. The HistoryListItem branch does not use it.
     */
    var accessible: Boolean = false

    override fun mapItem(
        environment: HistoryItemDependencies,
        index: Int,
        currentItems: List<ListItem>,
        oldSelectedItems: List<MessageItem>?,
        currentSelectedItems: MutableList<MessageItem>,
        historyItem: BaseEntry
    ): ContactItem {

        // The type code is checked before the class. An entry with one of these codes gets its
        // special row even if its class is also listed below, and the fallback and selection state
        // are not consulted for it.
        val type = historyItem.getType()
        when {
            type == 65536 ||
                type == 131072 ||
                type == 1048576 ||
                type == 2097152 -> {

                return ItemsState(listOf(HistoryCallItem(
                    environment.getFirebaseConfig(), host, sessionState, environment.getSignInManager(),
                    environment.getLocale(), environment.getDisplayNameSupplier(), historyItem, accessible
                )))
            }

            type == 4194304 || type == 8388608 -> {
                return ItemsState(listOf(HistoryPinStatusItem(
                    environment.getFirebaseConfig(), host, sessionState, environment.getSignInManager(),
                    environment.getLocale(), environment.getDisplayNameSupplier(), historyItem, accessible
                )))
            }

            else -> {

                if (historyItem is HistoryItem ||
                    historyItem is TextMessage ||
                    historyItem is CacheEntry ||
                    historyItem is OutgoingStatusMessage ||
                    historyItem is NoticeMessage ||
                    historyItem is AlertMessage ||
                    historyItem is TimedHistoryItem ||
                    historyItem is VoiceHistoryItem ||
                    historyItem is MarkerHistoryItem ||
                    historyItem is LocationHistoryItem ||
                    historyItem is MultiTextHistoryItem ||
                    historyItem is SubjectHistoryItem ||
                    historyItem is HistoryItem2 ||
                    historyItem is MediaHistoryItem ||
                    historyItem is HistoryMessage ||
                    historyItem is CallHistoryItem) {

                    val mappedItem = HistoryListItem(
                        environment, selection, menuHelper, host, sessionState
                    )

                    val returnList = ArrayList<ListItem>()

                    // The fallback's rows are added first, so they sit above this entry's own row.
                    // A fallback result that is not an ItemsState, such as an empty state, adds
                    // nothing.
                    if (fallback != null) {
                        val fallbackResult = fallback.mapItem(
                            environment, index, currentItems, oldSelectedItems, currentSelectedItems, historyItem
                        )

                        if (fallbackResult != null && fallbackResult is ItemsState) {
                            @Suppress("UNCHECKED_CAST")
                            returnList.addAll(fallbackResult.items as List<ListItem>)
                        }
                    }

                    // In selection mode a row is checked only if its message was among
                    // oldSelectedItems. Each checked message is also added to
                    // currentSelectedItems, so after a full pass that list holds the selections
                    // that survived the rebuild. When oldSelectedItems is null, every row starts
                    // unchecked.
                    if (editMode != SelectionMode.NONE) {
                        val message = mappedItem.message
                        mappedItem.applySelectionMode(editMode, null)

                        if (oldSelectedItems != null) {
                            // Both SortedLists calls take HistoryListItem.getInstance(), so both
                            // selection lists are searched and filled in the same order.
                            val isChecked = SortedLists.findSorted(HistoryListItem.getInstance(), message, oldSelectedItems) != null
                            mappedItem.checked = isChecked
                            if (isChecked) {
                                SortedLists.addSorted(HistoryListItem.getInstance(), message, currentSelectedItems)
                            }
                        }
                    }

                    // Records how many rows the list already held before this call's rows are
                    // appended. For example, with 7 rows present the entry's index becomes 7, even
                    // when fallback rows come before it in returnList.
                    historyItem.index = currentItems.size
                    returnList.add(mappedItem)
                    return ItemsState(returnList)
                }

                return EmptyState.FIRST
            }
        }
    }

    override fun updateState(
        hasMore: Boolean,
        editMode: SelectionMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    ) {
        this.editMode = editMode
        this.accessible = accessible

        // Forwards every setting unchanged, so each builder in the chain updates in step.
        fallback?.updateState(hasMore, editMode, sizeIncreaseStep, sizeIncreaseSignalStep, accessible)
    }
}
