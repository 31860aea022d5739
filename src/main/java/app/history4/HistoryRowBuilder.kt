/*
 * Contract for one stage of history row building: updateState pushes list-wide settings before a
 * pass, then mapItem turns each entry into a ContactItem, which holds either rows to add or an
 * empty state.
 */
package app.history4

import app.history3.MessageItem
import app.history5.BaseEntry
import com.seldezo.ui.ListItem

interface HistoryRowBuilder {

    fun mapItem(
        environment: HistoryItemDependencies,
        index: Int,
        currentItems: List<ListItem>,
        oldSelectedItems: List<MessageItem>?,
        currentSelectedItems: MutableList<MessageItem>,
        historyItem: BaseEntry
    ): ContactItem

    fun updateState(
        hasMore: Boolean,
        editMode: SelectionMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    )
}
