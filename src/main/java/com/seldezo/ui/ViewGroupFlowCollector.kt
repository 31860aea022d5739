package com.seldezo.ui

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Coroutine body that feeds every value of the flow into updates of one view group.
 */
class ViewGroupFlowCollector(
    private val flow: MutableStateFlow<*>,
    private val viewGroup: ViewGroup
) : suspend (CoroutineScope) -> Unit {
    // The flow never completes, so collecting keeps this coroutine running until it is cancelled.
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ViewUpdater(viewGroup, 0))
    }
}
