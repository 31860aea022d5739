package app.flow

import kotlinx.coroutines.flow.catch

/** Makes the app's state flows: each factory returns a settable state holding the given value. */
object FlowFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateValue<T> = MutableStateValue(value)

    @JvmStatic
    fun <T> createState(value: T): MutableStateValue<T> = MutableStateValue(value)

    @JvmStatic
    fun <T> mutableStateFlow(value: T): MutableStateValue<T> = MutableStateValue(value)

    @JvmStatic
    fun <T> mutableOf(value: T): MutableStateValue<T> = MutableStateValue(value)

    @JvmStatic
    fun <T> stateOf(value: T): MutableStateValue<T> = MutableStateValue(value)

    /** The read-only view of state. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun asStateFlow(state: StateFlow<*>): DerivedStateFlow = DerivedStateFlow(state as StateFlow<Any?>)

    /** Re-emits flow; an error from it goes to handler with the collector instead of the caller. */
    @JvmStatic
    fun catchErrors(flow: kotlinx.coroutines.flow.Flow<Any?>, handler: app.plugins.EmitLambda): Flow<Any?> =
        object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                flow.catch { error -> handler(this, error) }.collect(collector)
            }
        }

    /** The flow as a DataStream: each value that it emits goes on to the collector. */
    @JvmStatic
    fun toStream(flow: kotlinx.coroutines.flow.Flow<Any?>): DataStream<Any?> =
        object : DataStream<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                flow.collect(collector)
            }
        }
}
