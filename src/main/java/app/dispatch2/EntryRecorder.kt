/*
 * Keeps the latest changed local value for each entry name, mapped by the matching named rule, and
 * sends the kept values as analytics events.
 */
package app.dispatch2

import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent

class EntryRecorder(
    private val sink: KeyedAnalyticsSink?,
    rules: List<NamedValue>
) : ValueChangeListener {
    private val handlers: Map<String, NamedValue>
    private val pending = mutableMapOf<String, Any>()

    init {
        // Rules without a name are dropped, and for a repeated name the last rule wins.
        handlers = rules.mapNotNull { rule -> rule.name?.let { it to rule } }.toMap()
    }

    override fun onValueChanged(
        entryName: String,
        localValue: Any?,
        oldLocalValue: Any?,
        serverValue: Any?
    ) {
        if (oldLocalValue == localValue) return

        var result = localValue
        handlers[entryName]?.let { rule ->
            val mapped = rule.value(result)
            // A null mapping keeps the unmapped value.
            if (mapped != null) result = mapped
        }

        // Only the newest value per name is kept, and null is stored as "<Not set>".
        pending[entryName] = result ?: "<Not set>"
    }

    /** Hands the recorded changes on now and starts a new record, so none is sent twice. */
    fun commit() {
        flush()
        pending.clear()
    }

    /**
     * Leaves the record unchanged, so a second flush sends the same events again.
     */
    fun flush() {
        for ((key, event) in pending) {
            sink?.sendEvent(MutableEvent(key, event))
        }
    }
}
