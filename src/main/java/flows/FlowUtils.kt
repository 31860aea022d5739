package flows

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects flows for as long as a lifecycle owner or a scope lives. */
object FlowUtils {
    /** Runs [action] on each value of [flow] until [owner] is destroyed. */
    @JvmStatic
    fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, action: (T) -> Unit): Job =
        owner.lifecycleScope.launch { flow.collect { action(it) } }

    /** Hands each value of [flow] to [collector] until [scope] is cancelled. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectIn(flow: Flow<*>, scope: CoroutineScope, collector: FlowCollector<*>): Job =
        scope.launch { (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>) }

    /** Hands each value of [flow] to [collector] until [owner] is destroyed. */
    @JvmStatic
    fun collect(flow: Flow<*>, owner: LifecycleOwner, collector: FlowCollector<*>): Job =
        collectIn(flow, owner.lifecycleScope, collector)
}

/** Hands each value of this flow to [consumer] until [scope] is cancelled. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, consumer: java.util.function.Consumer<in T>): Job =
    scope.launch { collect { consumer.accept(it) } }
