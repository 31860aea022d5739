package app.compose

import kotlinx.coroutines.flow.StateFlow

/** Reads the current value of state each time it is invoked; kind tells the call sites apart. */
class StateLambda(private val state: StateFlow<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
