/*
 * Appends identifiers and plugins to two lists under the instance lock, so adds from several
 * threads cannot corrupt them; duplicates are kept.
 */
package app.di3

import app.playback.PluginRegistry
import app.plugin.Named
import javax.inject.Inject

/**
 * Keeps identifiers and plugins in the order they were added.
 */
class PluginRegistryImpl @Inject constructor() : PluginRegistry {
    private val identifiers = ArrayList<String>()
    private val plugins = ArrayList<Named>()

    @Synchronized
    override fun addIdentifier(identifier: String) {
        identifiers.add(identifier)
    }

    @Synchronized
    override fun addPlugin(plugin: Named) {
        plugins.add(plugin)
    }

    /**
     * Returns a copy, so a caller can iterate it while later adds go on.
     */
    @Synchronized
    override fun getIdentifiers(): List<String> = ArrayList(identifiers)
}
