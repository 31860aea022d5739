package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `false` into the flow.
 */
internal suspend fun emitFalseCoroutine(flow: FlowCollector<Boolean>) {
    // Being suspend, this must run inside a coroutine.
    flow.emit(false)
}
