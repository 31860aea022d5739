package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `false` into the flow.
 */
internal suspend fun emitFalseCoroutine4(it: FlowCollector<Boolean>) = it.emit(false)
