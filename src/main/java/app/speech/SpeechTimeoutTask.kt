/*
 * After TIMEOUT ms, reports a timeout Error for the utterance current then, unless cancelled
 * first.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.speechTimeoutTask(
    owner: TtsEngine,
) {
    delay(TtsEngine.TIMEOUT)
    owner.currentUtteranceId?.let { id ->
        owner.reportError(id.toString(), SpeechStatus.Error, "speak timed out after ${TtsEngine.TIMEOUT} ms")
    }
}
