/*
 * Consumer that ignores its value: type 0 sets target.enabled to true, and any other type calls
 * target.recordEvent.
 */
package app.buttons2

import java.util.function.Consumer

class EventListener(
    private val target: ActiveHealthMonitor,
    private val type: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (this.type) {
            0 -> target.enabled = true
            else -> target.recordEvent()
        }
    }
}
