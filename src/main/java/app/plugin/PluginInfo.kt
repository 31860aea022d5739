package app.plugin

/**
 * What a client context tells its plug-ins about the connection.
 */
interface PluginInfo
