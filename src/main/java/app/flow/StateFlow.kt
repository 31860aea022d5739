package app.flow

/** A state that its owner sets and others observe: a kotlinx mutable state flow under the app's name. */
interface StateFlow<T> : kotlinx.coroutines.flow.MutableStateFlow<T>, ReadOnlyState<T> {
    /**
     * Sets value when the current value equals expected, or unconditionally when expected is null;
     * returns whether it was set.
     */
    fun updateState(expected: Any?, value: T): Boolean

    /** How many collectors are subscribed to this state now, read as a state of its own. */
    fun subscriberCount(): app.observable.ReadOnlyState<Int> = object : app.observable.ReadOnlyState<Int> {
        override val value: Int get() = subscriptionCount.value
    }
}
