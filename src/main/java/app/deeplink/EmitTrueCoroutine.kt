package app.deeplink

import app.flow.o1_2

/**
 * Emits `true` into the flow.
 */
internal suspend fun emitTrueCoroutine(flow: o1_2<Boolean>) {
    // Being suspend, this must run inside a coroutine.
    flow.emit(true)
}
