package featureflags

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The app's feature switches as the plug-in manager takes them: its plug-in is ready as soon as
 * it has the plug-in environment, which it keeps until it is stopped.
 */
class FeatureSwitches {
    fun createPlugin(): PlugIn = SwitchesPlugIn()

    class SwitchesPlugIn : PlugIn {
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
}
