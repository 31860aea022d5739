package app.shifts

import app.analytics.AnalyticsMethod
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.shifts2.ShiftManager

/**
 * The shift plug-in: while started it holds the environment's shift manager, and a shift button
 * press toggles the shift through it; its dock trigger opens the end-of-shift countdown when the
 * charger is plugged in or out while a sign-out setting asks for it.
 */
class ShiftPlugIn : PlugIn {
    private var shifts: ShiftManager? = null

    override fun stop() {
        shifts = null
    }

    override fun start(
        environment: PlugInEnvironment,
        onComplete: () -> Unit
    ) {
        shifts = environment.player
        val trigger = com.seldezo.ui.ShiftCancelerController(environment)
        trigger.updateRegistration()
        environment.getConfig().signOutOnCharging().addObserver { trigger.updateRegistration() }
        environment.getConfig().signOutOnPowerChange().addObserver { trigger.updateRegistration() }
        onComplete.invoke()
    }

    /**
     * Ends the current shift when one is started, reporting [method] to analytics; otherwise
     * starts one. Before start or after stop there is no shift manager and nothing happens.
     */
    fun changeShiftState(method: AnalyticsMethod) {
        val manager = shifts ?: return
        if (manager.isStarted()) {
            manager.endShiftForCurrentAccount(method)
        } else {
            manager.tryStartShift {}
        }
    }
}
