package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the contact list's channel and header state current. Launched with a null second
 * argument it follows the PTT bus for as long as the view model lives; as a collector of kind 2 it
 * receives connection state changes. Either way each change rebuilds the channel state and the
 * header badge.
 */
class ContactListStateCollector(val viewModel: ContactListViewModel2, val arg: Any?) :
    suspend (CoroutineScope) -> Unit, FlowCollector<Any?> {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pttBus.codeFlow().collect(this)
    }

    override suspend fun emit(value: Any?) {
        val vm = viewModel
        vm.updateChannelsState()
        vm.headerState.value = vm.createHeaderState()
    }
}
