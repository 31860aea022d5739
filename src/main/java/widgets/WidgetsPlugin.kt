package widgets

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The plug-in of the home screen widgets. It is ready as soon as it has the plug-in environment,
 * which it keeps until it is stopped.
 */
class WidgetsPlugin : PlugIn {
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
