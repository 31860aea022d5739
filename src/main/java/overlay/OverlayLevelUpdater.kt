/*
 * Polls the voice controller every 50 ms while handsfree stays on and pushes a level to the button
 * of each overlay. Each pass reads the active session and the current chat item, then matches each
 * overlay's contact against theirs to pick the level source. The loop ends when handsfree is found
 * off or the coroutine is cancelled at a delay.
 */
package overlay

import com.seldezo.ui.overlay.OverlayService
import kotlinx.coroutines.delay

// Refreshes the audio level shown on every overlay button every 50 ms while the service keeps running.
class OverlayLevelUpdater(private val overlayService: OverlayService) {
    suspend fun update() {
        if (!overlayService.handsfree) {
            return
        }

        delay(50)
        while (true) {
            val messageManager = overlayService.messageManagerProvider.get() as app.messages.VoiceController?
            val activeSession = messageManager?.activeSession()
            val activeAudio = messageManager?.currentChatItem()
            val currentSessionContactId: String? = activeSession?.contact()?.getId()
            val chatItemContactId: String? = activeAudio?.contact()?.getId()

            overlayService.overlays.values.forEach { overlayView ->
                val currentOverlayContactId: String? = overlayView.currentContact?.getId()
                // The chat item is checked first, so it wins when both contacts match. A null
                // overlay contact matches a missing item, giving 0. The raw value is scaled by 30,
                // so a status of 15 gives 0.5.
                if (currentOverlayContactId == chatItemContactId) {
                    overlayView.button?.setLevel(
                        (activeAudio?.status()?.toFloat() ?: 0f) / 30f
                    )
                } else {
                    if (currentOverlayContactId == currentSessionContactId) {
                        overlayView.button?.setLevel(
                            (activeSession?.state()?.toFloat() ?: 0f) / 30f
                        )
                    } else {
                        overlayView.button?.setLevel(0f)
                    }
                }
            }

            // Rechecked after each pass, so turning handsfree off ends the loop within one more
            // pass.
            if (!overlayService.handsfree) return

            delay(50)
        }
    }
}
