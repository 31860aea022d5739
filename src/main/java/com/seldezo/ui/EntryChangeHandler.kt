/*
 * Reacts to a config entry change by refreshing the UI state of one screen object, chosen by id;
 * the changed entry itself is never read. Each id casts target to a different type, so an id that
 * does not match the target's type fails with ClassCastException at the first change. Id 8 and
 * every unlisted id both update an AddContactButtonHolder and differ only in which allowance check
 * they call.
 */
package com.seldezo.ui

import app.account.DispatchCallPanel
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EntryChangeHandler(private val target: Any,
                         private val id: Int
) : EntryObserver {
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (this.id) {
            0 -> {
                val viewModel = this.target as AccountListViewModel
                // The flow values are cast, so a non-Boolean value throws. Example: locked=false
                // with the multi-account flag true shows all three buttons; locked=true hides all
                // three whatever that flag is.
                val locked = viewModel.lockedFlow.value as Boolean
                val headerState = viewModel.headerState
                headerState.value = headerState.value.copy(
                    showAddButton = !locked && viewModel.multiAccountFlow.value as Boolean,
                    showQrButton = !locked,
                    showDeleteButton = !locked
                )
            }
            1 -> {
                val viewModel = this.target as ContactListViewModel
                viewModel.headerState.value = viewModel.createHeaderState()
                viewModel.channelsState.value = viewModel.createChannelsState()
                viewModel.loadContacts()
            }
            2 -> {
                (this.target as RecentsViewModel).launchRecentsUpdate()
            }
            3 -> {
                val viewModel = this.target as ContactListViewModel2
                viewModel.headerState.value = viewModel.createHeaderState()
                viewModel.channelsState.value = viewModel.createChannelsState()
                viewModel.loadContacts()
            }
            4 -> {
                val controller = this.target as HistoryPanelController
                // Each change starts the refresh task on the main thread in a newly made scope.
                CoroutineScope(Dispatchers.Main).launch(block = AdapterRefreshTask(controller, null) as suspend CoroutineScope.() -> Unit)
            }
            5 -> {
                val viewModel = this.target as ChatViewModel
                viewModel.clearPendingState()
                viewModel.setPending(null)
            }
            6 -> {
                val viewModel = this.target as ChannelMessagesViewModel
                // Reuses the most recent pin the processor replayed; when the replay cache is
                // empty, nothing is refreshed.
                val value = viewModel.pinMessageProcessor.pins.replayCache.lastOrNull()
                if (value != null) {
                    viewModel.refreshContactMessage(value.first, value.second)
                }
            }
            7 -> {
                val panel = this.target as DispatchCallPanel
                (panel.model as app.flow.MutableStateValue<Boolean>).value = panel.canStartAdhoc()
            }
            8 -> {
                val holder = this.target as AddContactButtonHolder
                holder.holder.value = holder.isAddAllowed()
            }
            else -> {
                val holder = this.target as AddContactButtonHolder
                holder.holder.value = holder.isAddAllowedNow()
            }
        }

    }
}
