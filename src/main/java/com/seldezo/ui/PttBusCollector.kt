package com.seldezo.ui

class PttBusCollector(
    fragment: SignupFragment
) {
    val fragment: SignupFragment = fragment

    /**
     * Suspends while the bus flow runs, handing each event to a ScreenEventHandler.
     */
    suspend fun collect() {
        val bus = this.fragment.pttBus
        val eventFlow = bus.eventFlow()
        
        val collector = ScreenEventHandler(this.fragment, 5)
        eventFlow.collect(collector)
    }
}
