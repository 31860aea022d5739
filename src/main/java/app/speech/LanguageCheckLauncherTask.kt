/*
 * Runs languageCheckTask on the engine's own scope and joins it, so availability is final when
 * this returns.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.languageCheckLauncherTask(
    owner: TtsEngine,
    language: String,
    availability: kotlin.jvm.internal.Ref.BooleanRef,
) {
    val job = owner.scope.launch {
        languageCheckTask(owner, language, availability)
    }
    job.join()
}
