package profiles

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The plug-in that holds the profiles model that an entry point handed out, for the screens that
 * ask for it. It is ready as soon as it has the plug-in environment, which it keeps until it is
 * stopped.
 */
class ProfilesModelHolder<T>(private val model: T) : PlugIn {
    var environment: PlugInEnvironment? = null
        private set

    fun get(): T = model

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }
}
