package app.plugins

import app.plugins2.IntentProvider

class SourceCollector(
    private val source: IntentProvider,
    private val host: PlugInHost
) {
    /**
     * Never returns normally; collecting the accounts StateFlow ends only by cancellation.
     */
    suspend fun run(): Nothing {
        source.accountsFlow.collect(Flow1(host, 1))
    }
}
