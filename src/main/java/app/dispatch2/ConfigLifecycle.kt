/*
 * Callbacks handed a config store, one on load, one on update.
 */
package app.dispatch2

interface ConfigLifecycle {
    fun onLoaded(config: ConfigStore)

    fun onUpdated(config: ConfigStore)

}
