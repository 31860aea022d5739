/*
 * Collects string identifiers and plugins, and returns the identifiers as a list.
 */
package app.playback

import app.plugin.Named

interface PluginRegistry {
    fun addIdentifier(identifier: String)
    fun addPlugin(plugin: Named)
    fun getIdentifiers(): List<String>
}
