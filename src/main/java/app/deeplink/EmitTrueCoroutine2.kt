package app.deeplink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` into the flow.
 */
internal suspend fun emitTrueCoroutine2(it: FlowCollector<Boolean>) = it.emit(true)
