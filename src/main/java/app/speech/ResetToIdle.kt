/*
 * Resets the engine, then sets Idle unless it is initializing, uninitialized or in error, which
 * stay as they are.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resetToIdle(
    owner: TtsEngine,
) {
    TtsEngine.reset(owner)
    val state = owner.mutableState.value
    if (state != PlaybackState.Initializing && state != PlaybackState.Uninitialized && state != PlaybackState.Error) {
        owner.mutableState.value = PlaybackState.Idle
    }
}
