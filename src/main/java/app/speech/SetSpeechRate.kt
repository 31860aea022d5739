/*
 * Passes the rate as a float; with no engine, nothing happens.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.setSpeechRate(
    owner: TtsEngine,
    rate: Double,
) {
    owner.tts?.setSpeechRate(rate.toFloat())
}
