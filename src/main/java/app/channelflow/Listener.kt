package app.channelflow

import kotlinx.coroutines.flow.FlowCollector

/** Hands every value of the collected flow to onResult; kind tells the call sites apart. */
class Listener(private val onResult: Function1<*, *>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (onResult as (Any?) -> Any?).invoke(value)
    }
}
