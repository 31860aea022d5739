package kk

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes state flows, as the minified code names the factory. */
public object p1_2 {
    /** A new state flow that holds [value] until it is set. */
    @JvmStatic
    public fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
