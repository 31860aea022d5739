/*
 * Holds actions back until the app controller reports that the app is initialized, and after that
 * runs each action at once on the caller's thread. The constructor subscribes, in a scope on the
 * given dispatcher, to every event of the ptt bus and hands each event to CallbackDispatcher(this,
 * 8).
 */
package com.seldezo.ui

import app.bus.CodeEventSource
import app.inject.Provider2
import app.ui.AppController
import app.ui.ErrorReporter
import app.ui.PlaybackBridge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class AppInitDelayedActions(
    dispatcher: CoroutineDispatcher,
    private val uiManagerProvider: Provider2<*>,
    val diagnostics: Provider2<*>,
    val powerManager: Provider2<*>,
    pttBus: Provider2<*>
) : ActionScheduler {
    /**
     * Keyed by description: a second action queued under the same description replaces the first
     * but keeps its original insertion position, and a null action is stored as well.
     */
    val pendingActions = LinkedHashMap<String, (() -> Unit)?>()
    val scope = CoroutineScope(dispatcher)

    init {
        val bus2 = pttBus.get() as CodeEventSource
        bus2.collectAll(scope) { CallbackDispatcher(this, 8)(it) }
    }

    override fun enqueueAction(description: String, action: (() -> Unit)?) {
        // All providers are read again on every call, so the initialized check always uses the
        // controller's current state.
        val uiManager = uiManagerProvider.get() as AppController
        // Until the app is initialized, even a null action is queued. A null action is reported
        // only once the app is initialized.
        if (!uiManager.isInitialized()) {
            pendingActions.put(description, action)
            val pm = powerManager.get() as PlaybackBridge
            pm.logEvent("wait for app init")
        } else if (action != null) {
            action.invoke()
        } else {
            val errorReporter = diagnostics.get() as ErrorReporter
            errorReporter.logError(Exception("AppInitDelayedAction, action coming from $description is null"))
        }
    }
}
