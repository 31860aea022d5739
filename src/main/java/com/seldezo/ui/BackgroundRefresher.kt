package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the view model's own dispatcher: follows the PTT bus and marks the list for an update;
 * the refresh itself runs once per burst of events, when no other refresh is pending.
 */
class BackgroundRefresher(val viewModel: ContactListViewModel2, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        vm.pttBus.codeFlow().collect {
            if (!vm.pendingUpdate) {
                vm.pendingUpdate = true
                vm.refresh()
                vm.pendingUpdate = false
            }
        }
    }
}
