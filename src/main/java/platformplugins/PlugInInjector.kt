package platformplugins

/**
 * Injects the dependencies of the plug-in activity. It is the plug-in activity's generated
 * component (plugins.Channel) as the activity injector implements it.
 */
interface PlugInInjector : plugins.Channel
