/*
 * Turns a boolean flow into overlay changes for the service. Kind 0 creates one overlay per
 * persisted contact on true and drops contact-keyed overlays on false. Any other kind, on true,
 * creates the recents overlay, whose persisted entry has an empty id, and starts the
 * recent-contact provider once. On false it stops the provider and drops that overlay.
 */
package overlay

import app.contacts.BondInvoker
import com.seldezo.ui.overlay.OverlayService
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OverlayRestoreCollector(
    private val kind: Int,
    private val service: OverlayService
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {

                    // Start with existing contacts
                    service.loadPersistedOverlays()?.forEach { info ->
                        val id = info.id
                        if (id.isNotEmpty()) {
                            // Entries whose contact no longer exists in the current account are
                            // skipped.
                            val contactID = service.accounts.getCurrent().contactRepository.findContactById(id) ?: return@forEach

                            // Overlay for each contact
                            service.createOverlay(contactID, info.created, info.lastX, info.lastY)
                        }
                    }
                } else {
                    // Only non-empty keys are removed, so the recents overlay survives.
                    service.overlays.entries.removeIf { entry -> entry.key.isNotEmpty() }
                    service.clearOverlays()
                }
            }
            else -> {
                // With no persisted entry, the overlay gets the current date and position -1, -1.
                if (value) {

                    // Look for a persisted overlay
                    val persisted = service.loadPersistedOverlays()?.find { info ->
                        info.id.isEmpty()
                    }

                    // Create a new overlay
                    val overlay = service.createOverlay(
                        null,
                        if (persisted != null) persisted.created else Date(),
                        persisted?.lastX ?: -1,
                        persisted?.lastY ?: -1
                    )

                    // Start looking for the most recent contact
                    if (service.stoppable == null) {
                        // stoppable doubles as the started marker. A repeated true creates the
                        // overlay again, but never a second provider or collector.
                        val provider = service.recentContactProvider.get() as BondInvoker
                        provider.start()
                        // The provider's current recent contact is shown at once, before the
                        // collector job is launched.
                        overlay?.currentContact = provider.recentContact.value
                        overlay?.refresh()
                        service.updateOverlayStates()
                        service.cancellableJob = service.overlayScope?.launch {
                            OverlayContactCollector(provider, overlay, service).collect()
                        }
                        service.stoppable = provider
                    }
                } else {

                    // Stop looking for the most recent contact
                    service.cancellableJob?.cancel(null)
                    // Job and provider are cleared so that a later true starts them afresh.
                    service.cancellableJob = null
                    service.stoppable?.stop()
                    service.stoppable = null

                    // Remove the recents overlay
                    service.overlays.entries.removeIf { entry -> entry.key.isEmpty() }
                    service.clearOverlays()
                }
            }
        }
    }

}
