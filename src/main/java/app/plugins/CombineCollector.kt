package app.plugins

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

class CombineCollector(
    private val flows: ArrayList<Flow<Int>>,
    private val host: PlugInHost
) {
    // Emits the sum of the latest counts of all providers
    suspend fun run() {
        // Emits only after every flow has produced a value; an empty list completes at once.
        combineTransform<Int, Any?>(flows) { values -> EmitLambda(0)(this, values) }
            .collect(Flow1(host, 0))
    }
}
