package com.seldezo.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs a block while the lifecycle owner is in RESUMED state.
 */
class LifecycleResumedCollector(
    private val viewModel: ContactsListFragment,
) {
    /**
     * Restarts collectStates each time the activity resumes and cancels it when it pauses. Returns
     * only once the lifecycle is destroyed.
     */
    suspend fun collectWhenResumed() {
        viewModel.mainActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.collectStates()
        }
    }
}
