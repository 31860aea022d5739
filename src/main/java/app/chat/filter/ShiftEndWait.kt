package app.chat.filter

import kotlinx.coroutines.delay

/** Suspends until the shift end that is in progress has finished. */
class ShiftEndWait(private val owner: ShiftManager) {
    suspend fun run() {
        while (owner.shiftActive.value as Boolean) {
            delay(100L)
        }
    }
}
