package kk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Makes state flows, as the minified code names the factory. */
public object p1_2 {
    /** A new state flow that holds [value] until it is set. */
    @JvmStatic
    public fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** The flow without its null values, as the health heartbeat's trigger starts out null. */
    @JvmStatic
    public fun <T : Any> q(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

    /** The first value of [flow], the flow that a lookup gave, once it emits one. */
    @JvmStatic
    public suspend fun t(flow: Any?): Any? = (flow as Flow<*>).first()
}
