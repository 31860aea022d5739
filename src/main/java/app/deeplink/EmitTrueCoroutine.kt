package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` into the flow.
 */
internal suspend fun emitTrueCoroutine(flow: FlowCollector<Boolean>) {
    // Being suspend, this must run inside a coroutine.
    flow.emit(true)
}
