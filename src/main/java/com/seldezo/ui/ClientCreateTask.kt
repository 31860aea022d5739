package com.seldezo.ui

import app.analytics.AnalyticsFactory
import callbacks.Callback1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the client once the remote config fetch has ended: the app config is loaded, the main
 * view model creates the client with the config and the pending analytics setup and callback,
 * and the controller is told on the main thread that the client exists.
 */
class ClientCreateTask(
    val helper: MainViewModel,
    val loadConfig: () -> Any?,
    val pendingConfig: AnalyticsFactory?,
    val pendingCallback: Callback1?,
    val controller: MainAppController,
    val onComplete: () -> Unit,
    val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = loadConfig()
        helper.createClient(config, pendingConfig, pendingCallback)
        withContext(Dispatchers.Main) {
            onComplete()
        }
    }
}
