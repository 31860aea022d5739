/*
 * An observer that sends the watched entry's local value as an analytics event named after that
 * entry, passing the value through formatter when one is set.
 */
package app.dispatch2

import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics2.MappingFunction

class EntryReporter(
    private val sink: KeyedAnalyticsSink?,
    private val entry: ConfigEntry<*>
) : EntryObserver {
    var formatter: MappingFunction? = null

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        val v = entry.getLocalValue()
        var value: Any = v ?:"<Not set>"
        // A null value, or a null result from formatter, is sent as "<Not set>".
        if (v != null) formatter?.let { value = it.invoke(v) ?: "<Not set>" }
        sink?.sendEvent(MutableEvent(entry.name, value))
    }
}
