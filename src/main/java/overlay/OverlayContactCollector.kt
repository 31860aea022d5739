package overlay

import app.contacts.RecentContact
import app.core2.LambdaCollector
import com.seldezo.ui.overlay.OverlayService
import kotlinx.coroutines.flow.filterNotNull

class OverlayContactCollector(
    private val contactFlow: RecentContact,
    private val contact: ContactOverlay?,
    private val service: OverlayService
) {
    suspend fun collect() {
        // Suspends until the calling coroutine is cancelled. Each recent contact goes to the overlay;
        // the null that the flow starts with is no contact and is skipped.
        contactFlow.recentContact.filterNotNull().collect(LambdaCollector(10, contact, service))
    }
}
