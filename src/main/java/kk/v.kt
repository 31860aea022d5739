package kk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

/** The flow with [action] run once its collection ends, normally or not (onCompletion). */
public fun v(flow: Flow<Any?>, action: suspend (FlowCollector<Any?>, Throwable?) -> Unit): Flow<Any?> =
    flow.onCompletion(action)
