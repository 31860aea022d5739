package app.core2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Executed as a coroutine to close the model after a three second delay, unless cancelled.
 */
internal suspend fun resetDelayCoroutine(
    manager: SpeechManager,
    scope: CoroutineScope
) {
  delay(3000L)
  // If resetJob is cancelled during the delay, the model stays open.
  if (scope.isActive) {
    manager.model?.close()
  }
}
