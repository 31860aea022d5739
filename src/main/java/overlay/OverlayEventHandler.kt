/*
 * Reacts to events for the overlay service. Kind 0 maps an event's type code to service calls:
 * starting jobs, stopping or starting overlays, switching handsfree, and revalidating each
 * overlay's contact. Any other kind ignores the event and restarts the jobs only when the sign-in
 * manager is both offline and requiring SSO.
 */
package overlay

import app.chat.ChatItem
import app.chat.TaskRunner
import app.ui.SignInManager
import com.seldezo.ui.overlay.OverlayService
import kotlinx.coroutines.launch

class OverlayEventHandler(
    private val service: OverlayService,
    private val kind: Int
) : (ChatItem) -> Unit {

    override fun invoke(event: ChatItem) {
        when (kind) {
            0 -> {
                val service = this.service
                when (event.type) {
                    1 -> {
                        service.startJobs()
                    }
                    21 -> {
                        val task: TaskRunner? = event as? TaskRunner
                        // Overlays stop unless the event is a TaskRunner that is running. Any
                        // other event with this type stops them too.
                        if (task?.isRunning != true) {
                            service.stopOverlays()
                        }
                    }
                    175 -> {
                        service.logger.info("(OVERLAYS) Resuming the initialization (app has started)")
                        service.startOverlays()
                    }
                    111 -> {
                        service.handsfree = false
                        service.updateOverlayStates()
                    }
                    7, 130, 161 -> {

                        // Update or dismiss overlays whose contacts changed
                        for (key in service.overlays.keys) {
                            // Each overlay's contact is looked up again by id in the current
                            // account. An overlay with a non-empty key whose contact is gone or
                            // not broadcasting is dismissed, and the loop ends there, so one event
                            // dismisses at most one overlay. The empty key is never dismissed
                            // here.
                            val overlay = service.overlays[key] ?: continue
                            val currentId = overlay.currentContact?.getId()
                            val currentContact = service.accounts.getCurrent().contactRepository.findContactById(currentId)
                            if (key.isNotEmpty() && (currentContact == null || !currentContact.isBroadcasting)) {
                                service.dismissOverlay(overlay, "invalid")
                                break
                            }
                            if (currentContact != null) {
                                overlay.currentContact = currentContact
                                overlay.refresh()
                            }
                        }
                        service.overlays.entries.forEach { entry ->
                            entry.value.refresh()
                        }
                        service.updateOverlayStates()
                    }
                    110 -> {
                        // Here states are updated before handsfree is set, the reverse of type
                        // 111. The level update runs only if dragScope exists.
                        service.updateOverlayStates()
                        service.handsfree = true
                        service.dragScope?.launch { OverlayLevelUpdater(service).update() }
                    }
                }
            }
            else -> {
                val service = this.service
                val signInManager = service.signInManager.get() as SignInManager
                if (signInManager.isOffline() && signInManager.isSsoRequired()) {
                    service.startJobs()
                }
            }
        }
    }

}
