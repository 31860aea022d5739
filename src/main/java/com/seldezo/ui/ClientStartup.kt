package com.seldezo.ui

import client.Client
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the application in the background once the remote config is settled: the app config is
 * loaded first, then the application starts with the client session on the main thread and the
 * session is kept in ClientHolder.
 */
class ClientStartup(
    val loadConfig: () -> Any?,
    val start: (Client) -> Unit,
    val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadConfig()
        val session = ClientHolder.get()
        withContext(Dispatchers.Main) {
            start(session)
        }
    }
}
