/*
 * Lets a StartShiftViewModel act as a (ShiftState) -> Unit callback; ViewModelAction passes one to
 * the environment player's post method.
 */
package app.shifts

import app.shifts2.ShiftState

/**
 * Forwards each state to StartShiftViewModel.onEvent.
 */
internal class ModelEventHandler(
    private val model: com.seldezo.ui.shareddevicesplugin.StartShiftViewModel,
    private val kind: Int,
) : (ShiftState) -> Unit {
    override fun invoke(event: ShiftState) {
        model.onEvent(event)
    }
}
