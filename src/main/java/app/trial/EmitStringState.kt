/*
 * Holds a fixed String and emits it to a nullable-String collector each time it is invoked.
 */
package app.trial

import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitStringState(
    private val collector: o1_2<String?>,
    private val value: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(value)
    }
}
