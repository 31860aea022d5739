package app.plugin

/**
 * A plug-in as the plug-in registry keeps it.
 */
interface Named
