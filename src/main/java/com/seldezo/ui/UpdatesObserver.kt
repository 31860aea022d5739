package com.seldezo.ui

import kotlinx.coroutines.flow.Flow

/** Owner of an update source whose changes [FlowCollectorContinuation] collects. */
interface UpdatesObserver {
    val updates: Updates

    /** Takes each update that the flow emits. */
    fun onUpdate(update: Any?)

    interface Updates {
        /** Emits each update. */
        fun changes(): Flow<Any?>
    }
}
