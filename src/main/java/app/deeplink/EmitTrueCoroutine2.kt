package app.deeplink

import app.flow.o1_2

/**
 * Emits `true` into the flow.
 */
internal suspend fun emitTrueCoroutine2(it: o1_2<Boolean>) = it.emit(true)
