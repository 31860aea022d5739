package app.shifts

import app.analytics.AnalyticsMethod
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.shifts2.ShiftManager

/**
 * The shift plug-in: while started it holds the environment's shift manager, and a shift button
 * press toggles the shift through it (the start-shift screen takes the name of a shift to start);
 * its dock trigger opens the end-of-shift countdown when the charger is plugged in or out while a
 * sign-out setting asks for it.
 */
class ShiftPlugIn : PlugIn {
    private var shifts: ShiftManager? = null
    private var environment: PlugInEnvironment? = null

    override fun stop() {
        shifts = null
        environment = null
    }

    override fun start(
        environment: PlugInEnvironment,
        onComplete: () -> Unit
    ) {
        shifts = environment.player
        this.environment = environment
        val trigger = com.seldezo.ui.ShiftCancelerController(environment)
        trigger.updateRegistration()
        environment.getConfig().signOutOnCharging().addObserver { trigger.updateRegistration() }
        environment.getConfig().signOutOnPowerChange().addObserver { trigger.updateRegistration() }
        onComplete.invoke()
    }

    /**
     * Ends the current shift when one is started, reporting [method] to analytics; otherwise
     * opens the start-shift screen, whose Start starts one under the typed name. Before start or
     * after stop there is no shift manager and nothing happens.
     */
    fun changeShiftState(method: AnalyticsMethod) {
        val manager = shifts ?: return
        if (manager.isStarted()) {
            manager.endShiftForCurrentAccount(method)
        } else {
            environment?.navigator?.launchActivity(com.seldezo.plugins.PlugInActivityRequest(
                com.seldezo.ui.shareddevicesplugin.StartShiftViewModel::class.java,
                com.seldezo.ui.shareddevicesplugin.StartShiftViewBinding::class.java))
        }
    }
}
