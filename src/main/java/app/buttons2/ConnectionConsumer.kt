/*
 * Dispatches ButtonsPowerState flow values. Kind 0 rebuilds the watched buttons when their count
 * changed, and any other kind calls recordEvent for each true value.
 */
package app.buttons2

import java.util.function.Consumer

class ConnectionConsumer(private val owner: ButtonsPowerState, private val kind: Int) :
    Consumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                val count = owner.buttons.getButtonsByType(null).size
                if (count != owner.buttonCount) { owner.buttonCount = count; owner.rebuildButtons() }
            }
            else -> { if (it as Boolean) owner.recordEvent() }
        }
    }
}
