package app.deeplink

import app.flow.o1_2

/**
 * Emits `false` into the flow.
 */
internal suspend fun emitFalseCoroutine(flow: o1_2<Boolean>) {
    // Being suspend, this must run inside a coroutine.
    flow.emit(false)
}
