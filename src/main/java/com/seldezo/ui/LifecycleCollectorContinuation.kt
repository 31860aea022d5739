/*
 * Suspending block that runs a ResumedStateCollector for the owner each time its lifecycle reaches
 * RESUMED; repeatOnLifecycle cancels that run when the lifecycle falls below RESUMED and returns
 * only once it is destroyed.
 */
package com.seldezo.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollectorContinuation(
    private val owner: LifecycleBinder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = owner
            .lifecycleOwner
            .lifecycle
        val state = Lifecycle.State.RESUMED
        val collector = ResumedStateCollector(owner)
        lifecycle.repeatOnLifecycle(state, collector)
    }
}
