/*
 * Pushes the current time from the navigator's clock into a producer channel each time an observed
 * config entry changes.
 */
package app.settings2

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

import kotlinx.coroutines.channels.ProducerScope

class EntryChangeHandler(private val sink: ProducerScope<Long?>, private val settings: SettingsNavigator) : EntryObserver {
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        sink.trySend(settings.time.currentTimeMillis())
    }
}
