/*
 * Shows the overlay_toggle_only toast after the given delay; cancelling during the wait shows
 * nothing.
 */
package overlay

import kotlinx.coroutines.delay

class OverlayHintCoroutine(
    private val delayMillis: Long,
    private val overlay: OverlayController
) {
    suspend fun run() {
        delay(delayMillis)
        overlay.uiManager.showToast(overlay.eventBus.getString("overlay_toggle_only"))
    }
}
