package app.plugin

/**
 * The roster of the signed-in account as plug-ins see it.
 */
interface RosterManager
