package external

import app.flags.ObserverHost
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * Keeps the bridge to the external (managed) configuration open while the plug-ins run: start
 * opens it through [host], which creates it on first use, and stop closes it and drops it, so a
 * later start opens a new one. Without a host there is nothing to open.
 */
class ExternalConfigPlugIn(private val host: ObserverHost?) : PlugIn {

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        host?.lastObserver
        onComplete()
    }

    override fun stop() {
        val host = host ?: return
        host.getActiveObserver()?.stop()
        host.setActiveObserver(null)
    }
}
