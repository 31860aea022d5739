package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a connected/disconnected flow for its target. Kind 0: each time the router's
 * connection comes up, its PTT buttons are refreshed on the UI thread.
 */
class BooleanStateCollector(@JvmField val target: Any, @JvmField val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val router = target as BluetoothAudioRouter
        if (value) {
            router.uiRunner.post(Runnable { router.refreshButtons() })
        }
    }
}
