package com.seldezo.ui

import app.bus.CodeEventSource
import kotlinx.coroutines.CoroutineScope
import ptt.PttBus

/**
 * Collects the PTT bus for a signup fragment, or for an account view model (built with the bus),
 * whose events ScreenEventHandler kind 4 applies.
 */
class PttBusCollector : suspend (CoroutineScope) -> Unit {
    val fragment: SignupFragment?
    private val accountTask: SelectionCollectTask1?

    constructor(fragment: SignupFragment) {
        this.fragment = fragment
        this.accountTask = null
    }

    constructor(bus: PttBus, viewModel: AccountViewModel) {
        this.fragment = null
        this.accountTask = SelectionCollectTask1(bus as CodeEventSource, viewModel)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val task = accountTask
        if (task != null) task.run() else collect()
    }

    /**
     * Suspends while the bus flow runs, handing each event to a ScreenEventHandler.
     */
    suspend fun collect() {
        val fragment = this.fragment!!
        val eventFlow = (fragment.permissionHelper as CodeEventSource).codeFlow()

        val collector = ScreenEventHandler(fragment, 5)
        eventFlow.collect(collector)
    }
}
