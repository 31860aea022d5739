/*
 * Emits a date header row before the first entry of each local calendar day. It compares only with
 * the previous entry, so entries must be mapped in date order to get one header per day. It
 * remembers the last day seen between calls. updateState clears that memory, so it must run before
 * each pass over the list.
 */
package app.history4

import app.account3.AccountSupplier
import app.clock.Clock
import app.history3.MessageItem
import app.history5.BaseEntry
import app.ui.ContactNameFormatter
import com.seldezo.ui.ListItem
import com.seldezo.ui.ListItemRow

class DayHeaderRowBuilder(
    val host: AccountSupplier,
    val sessionState: ContactNameFormatter
) : HistoryRowBuilder {

    var hideFirst: Boolean = false
    var compact: Boolean = false
    var lastDay: Long = 0L

    override fun mapItem(
        environment: HistoryItemDependencies,
        index: Int,
        currentItems: List<ListItem>,
        oldSelectedItems: List<MessageItem>?,
        currentSelectedItems: MutableList<MessageItem>,
        historyItem: BaseEntry
    ): ContactItem {

        val localTime = Clock.toLocalTime(historyItem.timestamp)
        // Whole days since the epoch in local time. For example, 172,800,000 ms plus a few hours
        // gives day 2.
        val currentDay = localTime / 86400000L

        // A lastDay of 0 means no entry has been seen yet. When hideFirst is set, the first
        // entry's header is skipped but its day is still recorded, so later entries of that day
        // get no header either.
        if (currentDay == lastDay || (lastDay == 0L && hideFirst)) {
            lastDay = currentDay
            return EmptyState.FIRST
        }

        lastDay = currentDay

        val listItem = ListItemRow(
            environment.getFirebaseConfig(),
            host,
            sessionState,
            environment.getSignInManager(),
            localTime,
            compact
        )

        return ItemsState(listOf(listItem))
    }

    override fun updateState(
        hasMore: Boolean,
        editMode: SelectionMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    ) {
        // hideFirst follows hasMore and compact follows accessible. Resetting lastDay makes the
        // next mapped entry count as the first.
        this.hideFirst = hasMore
        this.compact = accessible
        this.lastDay = 0L
    }
}
