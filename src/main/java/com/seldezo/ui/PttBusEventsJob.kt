package com.seldezo.ui

import app.bus.CodeEventSource
import ptt.PttBus

/**
 * Hands the PTT bus events to the account list for as long as viewModelScope runs. The bus is the
 * app's CodeEventSource, and ChannelListFlowCollector does the collecting.
 */
class PttBusEventsJob(val pttBus: PttBus, val viewModel: AccountListViewModel) {
    suspend fun invoke() {
        ChannelListFlowCollector(pttBus as CodeEventSource, viewModel).collectEvents()
    }
}
