package app.plugins

import app.plugins2.PlugInStateProvider
import kotlinx.coroutines.flow.merge

class StageEmitter(
    private val items: ArrayList<PlugInStateProvider>,
    private val host: PlugInHost
) {
    // The stages run one after another: each starts once the previous merged flow completes
    suspend fun run() {
        val errorFlows = items.map { it.errorFlow }
        // Suspends until every error flow completes; with no providers it completes at once and
        // moves on.
        merge(*errorFlows.toTypedArray()).collect(Flow1(host, 2))

        val statusFlows = items.map { it.statusFlow }
        merge(*statusFlows.toTypedArray()).collect(Flow1(host, 3))

        val progressFlows = items.map { it.progressFlow }
        merge(*progressFlows.toTypedArray()).collect(Flow1(host, 4))
    }
}
