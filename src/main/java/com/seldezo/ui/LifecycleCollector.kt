package com.seldezo.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [RefreshContinuation] every time the owner's lifecycle
 * reaches [Lifecycle.State.RESUMED].
 */
class LifecycleCollector(val owner: ChannelsTab) {

    /**
     * Suspends until the lifecycle is destroyed. Each RESUMED entry starts a new
     * RefreshContinuation collection, which is cancelled when the state drops below RESUMED.
     */
    suspend fun collect() {
        owner.lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            RefreshContinuation(owner).collect()
        }
    }
}
