/*
 * Publishes a peak-hold audio level for the current session and then gives the samples to the
 * speech engine; it does nothing once target is no longer the manager's languageModel.
 */
package app.core2

import app.audio2.VoxSession
import kotlin.math.max

internal class LevelThrottler(
    val target: VoxSession,
    val owner: SpeechManager,
    val level: Int,
    val levels: ShortArray,
) {
    suspend fun run() {
        if (target == owner.languageModel) {
            val now = owner.clock.now()
            val levelFlow = owner.levelState
            val intValue = levelFlow.value
            val startedAt = owner.startedAt
            var current = level
            // Hold the peak level and let it decay by 50 per second.
            if (startedAt == 0L || intValue < current) {
                // A first reading, or one above the shown level, restarts the hold: startedAt
                // records when it happened and retryCount stores the peak.
                owner.startedAt = now
                owner.retryCount = current
            } else {
                // Example: a peak of 400 set 2000 ms ago gives 400 − 2000·50/1000 = 300; after
                // 8000 ms or more it clamps to 0.
                current = max(0, owner.retryCount - ((now - startedAt) * 50 / 1000).toInt())
            }
            if (intValue != current) {
                levelFlow.value = current
            }
            val engine = owner.speechEngine
            (engine.get()).feedAudio(levels)
        }
    }
}
