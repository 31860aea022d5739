package app.channelflow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Passes the first value at once, then at most one value per period: the latest one that came in
 * meanwhile, so a burst ends with its last value.
 */
fun <T> Flow<T>.throttle(period: Long, unit: TimeUnit): Flow<T> {
    val source = this
    val millis = unit.toMillis(period)
    return flow {
        source.conflate().collect { value ->
            emit(value)
            delay(millis)
        }
    }
}

/** Collects the flow in scope, running action for each value, until scope is cancelled. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job {
    val source = this
    return scope.launch { source.collect { action(it) } }
}
