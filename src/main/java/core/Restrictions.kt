package core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The restrictions that apply to the app now. */
class Restrictions {
    private val state = MutableStateFlow<Set<LockState>>(emptySet())

    fun current(): Set<LockState> = state.value

    fun states(): StateFlow<Set<LockState>> = state

    fun set(restrictions: Set<LockState>) {
        state.value = restrictions
    }
}
