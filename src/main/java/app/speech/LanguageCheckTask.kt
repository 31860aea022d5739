/*
 * Waits until initialization leaves Uninitialized and Initializing, then asks the engine about the
 * language.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.languageCheckTask(
    owner: TtsEngine,
    language: String,
    availability: kotlin.jvm.internal.Ref.BooleanRef,
) {
    // Wait until initialization has finished
    owner.mutableState.first { it != PlaybackState.Uninitialized && it != PlaybackState.Initializing }
    val engine = owner.tts
    if (engine != null) {
        val res = engine.isLanguageAvailable(java.util.Locale(language))
        // Non-negative results count as available; with no engine the flag keeps its prior value.
        availability.element = (res >= 0)
    }
}
