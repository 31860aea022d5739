package kk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Makes state flows, as the minified code names the factory. */
public object p1_2 {
    /** The first value of [flow], the flow that a lookup gave, once it emits one. */
    @JvmStatic
    public suspend fun t(flow: Any?): Any? = (flow as Flow<*>).first()
}
