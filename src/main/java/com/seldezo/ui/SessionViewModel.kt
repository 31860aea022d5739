/*
 * Holds a recent-tabs state starting at NONE, a lifecycle holder and status flags for an upgrade
 * session.
 */
package com.seldezo.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import app.upgrade.UpgradeViewModel
import kotlinx.coroutines.cancel
import text.LifecycleOwnerHolder

class SessionViewModel(
    val session: UpgradeViewModel,
) : ViewModel() {

    val lifecycleRegistry = LifecycleOwnerHolder()

    val state: MutableState<RecentTabs> = mutableStateOf(RecentTabs.NONE)

    /**
     * The lifecycle is marked DESTROYED before the session's worker is stopped and its scope
     * cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        lifecycleRegistry.registry.currentState = Lifecycle.State.DESTROYED
        session.worker.stop()
        session.scope.cancel()
    }

    var wasStarted: Boolean = false

    var wasResumed: Boolean = false

    var isLoading: Boolean = false

    var hasError: Boolean = false
}
