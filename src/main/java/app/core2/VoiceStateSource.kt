/*
 * Exposes whether voice commands are available as a Flow<Boolean>. Each collection registers two
 * triggers, pttBus events and an observer on the enable-voice-commands config entry, and
 * recomputes isAvailable on each trigger. It also sends the current value once at the start. Both
 * registrations are undone when the collector cancels.
 */
package app.core2

import app.account3.AccountSupplier
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.bus.CodeEventSource

class VoiceStateSource(
    val getActiveAccount: AccountSupplier,
    val config: ConfigStore,
    val pttBus: CodeEventSource,
    val firebaseConfig: ConfigHub,
    val dispatcher: CoroutineDispatcher,
) : BooleanValueSource {
    /**
     * The entry is fetched on first use and then reused, so the observer is added to and removed
     * from the same entry.
     */
    val lazyState: Lazy<ConfigEntry<Boolean>> = lazy { config.getEnableVoiceCommands() }
    fun getStateHolder(): ConfigEntry<Boolean> = lazyState.value
    override val value: Flow<Boolean> get() = callbackFlow {
        // Each collection gets its own scope for the bus listener, which the finally block cancels
        // so bus collection stops with the flow.
        val listenerScope = CoroutineScope(dispatcher)
        pttBus.collectAll(listenerScope) {
            trySend(isAvailable(this@VoiceStateSource))
        }
        val listener = EntryObserver { _ ->
            trySend(isAvailable(this@VoiceStateSource))
        }
        getStateHolder().addObserver(listener)
        // The initial send gives collectors a value before any event; trySend never suspends, and
        // a failed send is ignored.
        trySend(isAvailable(this@VoiceStateSource))
        try {
            // Suspends until the collector cancels so both listeners stay registered; the finally
            // block then removes them.
            awaitCancellation()
        } finally {
            listenerScope.cancel()
            getStateHolder().removeObserver(listener)
        }
    }

    companion object {
        /** The value that the source's collectors are sent: whether voice commands are available. */
        @JvmStatic
        fun currentValue(source: VoiceStateSource): Boolean = isAvailable(source)

        @JvmStatic
        fun isAvailable(source: VoiceStateSource): Boolean {
            // Without an active account, voice commands are unavailable whatever the config says.
            val account = source.getActiveAccount.invoke()
            if (account == null) {
                return false
            }
            var available = false
            // A synced, true local value wins outright; otherwise managed accounts need the
            // developer flag and a true entry value, and other accounts need isBlocked. Work
            // accounts are the managed ones.
            if (!source.getStateHolder().isSynced() || !(source.getStateHolder().getLocalValue() as Boolean)) {
                // Example: an unsynced entry on a work account with the developer flag on and an
                // entry value of true gives true; the same case with the developer flag off gives
                // false.
                if (account.isWorkAccount()) {
                    if (source.firebaseConfig.isDeveloper() && (source.getStateHolder().value as Boolean)) {
                        available = true
                    }
                } else {
                    // Accounts other than work accounts depend only on isBlocked, not on the
                    // entry's value.
                    if (source.firebaseConfig.isBlocked()) {
                        available = true
                    }
                }
            } else {
                return true
            }
            return available
        }
    }
}
