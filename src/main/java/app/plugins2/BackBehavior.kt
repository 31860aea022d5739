package app.plugins2

/**
 * What the back button does on a screen that a plug-in opens: the plug-in API's BackAction.
 */
typealias BackBehavior = plugin.BackAction
