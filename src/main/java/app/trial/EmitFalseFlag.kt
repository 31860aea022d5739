/*
 * Each invocation emits the constant false to a nullable-Boolean collector and keeps no other
 * state.
 */
package app.trial

import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitFalseFlag(
    private val collector: o1_2<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(false)
    }
}
