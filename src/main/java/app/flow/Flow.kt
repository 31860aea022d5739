package app.flow

/**
 * The app's cold flow: a kotlinx flow whose implementers write collect for the app's collector
 * type. Collecting it with any other kotlinx collector forwards each value to that collector.
 */
interface Flow<out T> : kotlinx.coroutines.flow.Flow<T> {
    suspend fun collect(collector: FlowCollector<T>)

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        collect(collector as? FlowCollector<T> ?: Forwarding(collector))
    }
}

/** Hands each value to target, a collector of another type. */
private class Forwarding<T>(private val target: kotlinx.coroutines.flow.FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) = target.emit(value)
}
