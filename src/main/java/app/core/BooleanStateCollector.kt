package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a connected/disconnected flow for its target. Kind 0: the router's wired headset; each
 * change applies the route again on the UI thread (ConsumerAdapter kind 0).
 */
class BooleanStateCollector(@JvmField val target: Any, @JvmField val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val router = target as BluetoothAudioRouter
        router.uiRunner.post(Runnable { ConsumerAdapter(router, kind).accept(value) })
    }
}
