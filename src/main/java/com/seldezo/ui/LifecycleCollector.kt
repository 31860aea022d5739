package com.seldezo.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Refreshes the channels tab's view model every time the activity's lifecycle reaches
 * [Lifecycle.State.RESUMED].
 */
class LifecycleCollector(val owner: ChannelsTab) {

    /**
     * Suspends until the lifecycle is destroyed. Each RESUMED entry refreshes the contacts view
     * model once.
     */
    suspend fun collect() {
        owner.activity4.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            owner.viewModel.refresh()
        }
    }
}
