/*
 * Each invocation emits the constant true to a nullable-Boolean collector and keeps no other
 * state.
 */
package app.trial

import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitTrueFlag(
    private val collector: o1_2<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(true)
    }
}
