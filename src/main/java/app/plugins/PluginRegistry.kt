package app.plugins

/**
 * Delivers the app's events to the plug-ins that listen for them.
 */
interface PluginRegistry {
    fun post(event: Any)
}
