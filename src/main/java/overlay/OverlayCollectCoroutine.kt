/*
 * Feeds each observeSpeaking value into a kind-0 OverlayRestoreCollector, which restores or clears
 * contact overlays.
 */
package overlay

import com.seldezo.ui.overlay.OverlayService

class OverlayCollectCoroutine(
    private val service: OverlayService
) {
    suspend fun run() {
        service.overlayManager.observeSpeaking().collect(
            OverlayRestoreCollector(0, service)
        )
    }
}
