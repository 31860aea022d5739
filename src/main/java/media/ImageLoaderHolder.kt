package media

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment

/**
 * The plug-in that holds the image loader that an entry point handed out, for the screens that ask
 * for it. It is ready as soon as it has the plug-in environment, which it keeps until it is
 * stopped.
 */
class ImageLoaderHolder<T>(private val imageLoader: T) : PlugIn {
    var environment: PlugInEnvironment? = null
        private set

    fun get(): T = imageLoader

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }
}
