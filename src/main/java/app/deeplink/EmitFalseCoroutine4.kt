package app.deeplink

import app.flow.o1_2

/**
 * Emits `false` into the flow.
 */
internal suspend fun emitFalseCoroutine4(it: o1_2<Boolean>) = it.emit(false)
