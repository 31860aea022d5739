/*
 * Turns scroll callbacks into two effects: it reports the on-screen messages to the host's message
 * indicators view model, and it asks the host's view model for older history near the top. A
 * pending scroll flag on the host skips the history request for one callback and is cleared here.
 */
package com.seldezo.ui

import android.widget.AbsListView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.history3.MessageItem

class ChatScrollListener(private val host: SearchFragment) : AbsListView.OnScrollListener {

    /**
     * Reused between callbacks and cleared before each fill, so it holds only the current screen.
     */
    private val visibleItems = ArrayList<MessageItem>()

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Inform MessageIndicatorsViewModel about visible messages
        val vm = host.viewModel

        if (vm.historyState.value.items != null) {
            visibleItems.clear()
            vm.historyState.value.items?.let { list ->
                val last = firstVisibleItem + visibleItemCount
                var i = firstVisibleItem
                while (i < last) {
                    // getOrNull skips positions past the list end, and rows that are not
                    // SearchResultItem are left out.
                    val msg: MessageItem? = list.getOrNull(i)?.let { (it as? SearchResultItem)?.message }
                    if (msg != null) {
                        visibleItems.add(msg)
                    }
                    i++
                }
            }

            val indicatorsVM = host.messageIndicatorsViewModel
            if (visibleItems.isNotEmpty()) {
                indicatorsVM.anchorMessage = visibleItems.first()
                indicatorsVM.lastReadMessage = visibleItems.last()

                visibleItems.forEach { msg ->
                    if (msg.isPending()) {
                        indicatorsVM.pendingMessages.remove(msg)

                        // A pending message not seen in the previous callback gets a delayed check
                        // launched in the view model's scope.
                        if (!indicatorsVM.seenMessages.contains(msg)) {
                            indicatorsVM.viewModelScope.launch {
                                DelayedCheckCoroutine(indicatorsVM, msg).run()
                            }
                        }
                    }
                }

                // Replacing the seen set with this screen's messages lets the check above spot
                // newly visible ones.
                indicatorsVM.seenMessages.clear()
                indicatorsVM.seenMessages.addAll(visibleItems)
                indicatorsVM.updateUiStateIfRequired()
            }
        }

        if (host.pendingScroll) {
            host.pendingScroll = false
            return
        }

        // Load more history information, if it exists
        if (firstVisibleItem <= 5 && totalItemCount > 0) {
            ListViewAdapters.getAdapter(host.historyList)?.let { adapter ->
                (adapter.getItem(5) as? SearchResultItem)?.let { item ->
                    (vm.historyState.value as HistoryListState).items?.getOrNull(5)?.let { it1 ->
                        val isSame = (it1 as ListItem) === item
                        if (
                            isSame &&
                            vm.hasMoreHistory &&
                            vm.lastRequestedItem != item
                        ) {
                            vm.lastRequestedItem = item
                            vm.requestMoreHistory()
                            vm.loadMoreRetries = 0
                        }
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // Do nothing
    }

}
