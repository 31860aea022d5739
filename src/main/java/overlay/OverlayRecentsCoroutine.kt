/*
 * Feeds each observeMuted value into a kind-1 OverlayRestoreCollector, which starts or stops the
 * recents overlay.
 */
package overlay

import com.seldezo.ui.overlay.OverlayService

class OverlayRecentsCoroutine(
    private val service: OverlayService
) {
    suspend fun run() {
        service.overlayManager.observeMuted().collect(
            OverlayRestoreCollector(1, service)
        )
    }
}
