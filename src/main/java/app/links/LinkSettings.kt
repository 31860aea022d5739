package app.links

/**
 * What invite links name for the Android app that opens them: its package and the lowest app
 * version that understands them.
 */
data class LinkSettings(val packageName: String, val minimumVersion: Int)
