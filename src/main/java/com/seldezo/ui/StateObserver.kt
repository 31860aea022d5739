package com.seldezo.ui

import kotlinx.coroutines.flow.Flow

/** Owner of a store whose changes [StateCollectorContinuation] collects. */
interface StateObserver {
    val store: Store

    /** Takes each state that the store's change flow emits. */
    fun onStateChanged(state: Any?)

    interface Store {
        /** Emits each change of the stored state. */
        fun changes(): Flow<Any?>
    }
}
