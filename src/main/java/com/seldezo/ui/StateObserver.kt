package com.seldezo.ui

import kotlinx.coroutines.flow.Flow

/** Owner of a store whose changes [StateCollectorContinuation] collects. */
interface StateObserver {
    val store: Store

    interface Store {
        /** Emits each change of the stored state. */
        fun changes(): Flow<Any?>
    }
}
