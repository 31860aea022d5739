/*
 * Resets a shared MutableState when invoked: kinds 1, 2 and 4 set it to null, all other kinds to
 * false.
 */
package app.plan.ui

import androidx.compose.runtime.MutableState
import app.aso.LinkSentDialogData

class StateResetAction(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = false
            1 -> state.value = null
            // Kind 2 first requires a non-null LinkSentDialogData, throwing otherwise.
            2 -> {
                (state.value as LinkSentDialogData?)!!
                state.value = null
            }
            3 -> state.value = false
            4 -> state.value = null
            else -> state.value = false
        }
    }
}
