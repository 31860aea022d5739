/*
 * Wraps a fixed Boolean; each invocation suspends on collector.emit(flag), sending that value
 * once.
 */
package app.trial

import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitBooleanFlag(
    private val collector: o1_2<Boolean?>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(flag)
    }
}
