package app.flow

/**
 * A state that callers read and observe but don't set: a kotlinx state flow under the app's name,
 * also collectable as one of the app's flows.
 */
interface ReadOnlyState<out T> : kotlinx.coroutines.flow.StateFlow<T>, Flow<T> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>): Nothing

    override suspend fun collect(collector: FlowCollector<T>) {
        val target: kotlinx.coroutines.flow.FlowCollector<T> = collector
        collect(target)
    }
}
