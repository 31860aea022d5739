/*
 * Wraps a kotlinx MutableStateFlow so that the app's state interfaces share one backing state.
 * Reads, writes, compare-and-set, emits and collection all delegate to the private state field.
 */
package app.flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's settable state flow: it holds one value and hands each new one to its collectors. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class MutableStateValue<T>(initial: T) : FlowSource<T>, ValueState<T>, a2_2<T> {
    private val state: MutableStateFlow<T> = MutableStateFlow(initial)

    override var value: T
        get() = state.value
        set(value) {
            state.value = value
        }

    /**
     * A null expected sets the value unconditionally and returns true, so null can't serve as the
     * compared value here. Otherwise this is state.compareAndSet, which returns false when the
     * current value differs from expected.
     */
    override fun updateState(expected: Any?, value: T): Boolean {
        if (expected == null) {
            state.value = value
            return true
        }
        @Suppress("UNCHECKED_CAST")
        return state.compareAndSet(expected as T, value)
    }

    override fun compareAndSet(expect: T, update: T): Boolean = state.compareAndSet(expect, update)

    override val subscriptionCount: kotlinx.coroutines.flow.StateFlow<Int>
        get() = state.subscriptionCount

    override val replayCache: List<T>
        get() = state.replayCache

    override suspend fun emit(value: T) = state.emit(value)

    override fun tryEmit(value: T): Boolean = state.tryEmit(value)

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun resetReplayCache() = state.resetReplayCache()

    /**
     * Collection never returns normally, because a state flow's collection ends only by
     * cancellation.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>): Nothing =
        state.collect(collector)
}
