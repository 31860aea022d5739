package app.collect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.function.Consumer

/** Coroutine body that hands every value of flow to consumer until the scope ends. */
class ConsumerCollectBlock(
    private val flow: Flow<*>,
    private val consumer: Consumer<*>?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val target = consumer as Consumer<Any?>?
        flow.collect { target?.accept(it) }
    }
}
