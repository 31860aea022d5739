package overlay

import app.contacts.ContactSource
import app.core2.LambdaCollector
import com.seldezo.ui.overlay.OverlayService

class OverlayContactCollector(
    private val contactFlow: ContactSource,
    private val contact: ContactOverlay,
    private val service: OverlayService
) {
    suspend fun collect() {
        // Suspends until the contacts flow completes or the calling coroutine is cancelled.
        contactFlow.contacts.collect(LambdaCollector(10, contact, service))
    }
}
