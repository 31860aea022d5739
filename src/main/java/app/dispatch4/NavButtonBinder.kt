/*
 * Applies a Boolean enabled state to a navigation button through
 * DispatchQueueController.applyEnabledState. Kind 0 uses the previous icon and any other kind uses
 * the next icon.
 */
package app.dispatch4

import android.widget.ImageButton
import app.functions.Callback1

class NavButtonBinder (
    private val owner: DispatchQueueController,
    private val button: ImageButton,
    val kind : Int,
    ) : Callback1 {

    override fun invoke(v1: Any?): Any? {
        val v = v1 as Boolean
        if (kind == 0) {
            DispatchQueueController.applyEnabledState(button, v, "ic_navigate_previous")
        } else {
            DispatchQueueController.applyEnabledState(button, v, "ic_navigate_next")
        }
        return Unit
    }
}
