/*
 * Merges the signal flows of all SignalProvider plug-ins into one stream and collects it into
 * Flow1 with kind 5.
 */
package app.plugins

import app.plugins2.SignalProvider
import kotlinx.coroutines.flow.merge

class FilterCollector(private val host: PlugInHost) {
    suspend fun run() {
        val signalProviders = host.plugins.filterIsInstance<SignalProvider>()
        val flows = signalProviders.map { it.signalFlow }
        merge(*flows.toTypedArray()).collect(Flow1(host, 5))
    }
}
