/*
 * On invoke, stores the flag as the history display setting. It then releases the message store
 * when its provider returns one, and closes the history store.
 */
package app.ui

import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.history.HistoryStore
import app.history3.MessageStore
import app.inject.Provider

class ResetStateCallback(
    val config: ConfigStore,
    val historyProvider: Provider<*>,
    val recentsProvider: DelegateProvider,
) : BooleanCallback {
    override fun invoke(enabled: Boolean) {
        config.historyDisplayFlag().value = enabled
        (historyProvider.get() as MessageStore?)?.release()
        (recentsProvider.get() as HistoryStore).close()
    }
}
