package app.account2

import android.view.KeyEvent

/**
 * The last key events that the PTT key processor saw, oldest first. It keeps at most [capacity]
 * events; older ones are dropped as new ones come in.
 */
class KeyEventHistory(private val capacity: Int = 16) {
    private val events = ArrayList<KeyEvent>()

    @Synchronized
    fun add(event: KeyEvent) {
        events.add(event)
        while (events.size > capacity) {
            events.removeAt(0)
        }
    }

    /** The most recent event, or null when the history is empty. */
    @Synchronized
    fun getLast(): KeyEvent? = events.lastOrNull()

    /** A copy of the events, oldest first, that stays unchanged when the history changes. */
    @Synchronized
    fun snapshot(): List<KeyEvent> = ArrayList(events)

    @Synchronized
    fun clear() {
        events.clear()
    }

    @Synchronized
    fun isEmpty(): Boolean = events.isEmpty()
}
