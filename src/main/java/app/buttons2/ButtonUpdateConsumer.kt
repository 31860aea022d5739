/*
 * Routes one ButtonStateHolder's flow values by kind. Kind 0 re-reads the buttons and rebuilds
 * only when their count changed. Any other kind stores the inverse of the Boolean connection
 * value.
 */
package app.buttons2

import app.health.BitFlagAspect
import java.util.function.Consumer

class ButtonUpdateConsumer(private val owner: ButtonStateHolder, private val kind: Int) :
    Consumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                val buttons = owner.buttons.getButtonsByType(null); val count = buttons.size
                if (count != owner.buttonCount) { owner.buttonCount = count; owner.updateButtons(buttons) }
            }
            else -> { owner.stateFlow.value = BitFlagAspect(8L, !(it as Boolean)) }
        }
    }
}
