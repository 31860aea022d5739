package app.flow

import app.collect.ConsumerCollectBlock
import app.collect.TimedCollectBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.function.Consumer

/** Collects this flow in scope, running action on each value, until the scope ends. */
fun <T> kotlinx.coroutines.flow.Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/** Collects this flow in scope, handing each value to consumer, until the scope ends. */
fun kotlinx.coroutines.flow.Flow<*>.collectInScope(scope: CoroutineScope, consumer: Consumer<*>?): Job =
    scope.launch { ConsumerCollectBlock(this@collectInScope, consumer, null).invoke(this) }

/** Collects flow in this scope, handing each value to consumer, until the scope ends. */
fun CoroutineScope.collectWith(flow: kotlinx.coroutines.flow.Flow<*>, consumer: Consumer<*>?): Job =
    flow.collectInScope(this, consumer)

/** This flow, keeping only its latest value, failing once a collection outlasts timeout in unit. */
fun kotlinx.coroutines.flow.Flow<*>.withTimeout(timeout: Long, unit: TimeUnit): BlockFlow =
    BlockFlow(TimedCollectBlock(FlowOperators.buffer(this, -1), null, unit, timeout))
