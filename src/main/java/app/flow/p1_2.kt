package app.flow

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * State flow helpers: c makes a settable state, h its read-only view, p a debounced flow, q a flow
 * without nulls, t the first value of a flow.
 */
object p1_2 {
    @JvmStatic
    fun c(value: Any?): c2 = c2(value)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun h(state: StateFlow<*>): DerivedStateFlow = DerivedStateFlow(state as StateFlow<Any?>)

    /** flow, passing on a value only once no newer one came for timeoutMillis. */
    @OptIn(FlowPreview::class)
    @JvmStatic
    fun <T> p(flow: kotlinx.coroutines.flow.Flow<T>, timeoutMillis: Long): kotlinx.coroutines.flow.Flow<T> =
        flow.debounce(timeoutMillis)

    /** flow without its null values. */
    @JvmStatic
    fun <T : Any> q(flow: kotlinx.coroutines.flow.Flow<T?>): kotlinx.coroutines.flow.Flow<T> = flow.filterNotNull()

    /** The first value that flow emits (a lookup's result). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun t(flow: Any?): Any? = (flow as kotlinx.coroutines.flow.Flow<Any?>).first()
}
