package locations

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The plug-in of the location features. It is ready as soon as it has the plug-in environment,
 * which it keeps until it is stopped.
 */
class LocationsPlugin : PlugIn {
    var environment: PlugInEnvironment? = null
        private set

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }
}
