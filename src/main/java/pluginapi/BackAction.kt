package pluginapi

/** See plugin.BackAction. */
typealias BackAction = plugin.BackAction
