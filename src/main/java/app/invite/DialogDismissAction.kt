/*
 * Dismisses a dialog by resetting its Compose state and then calling the given action; kind 0
 * treats the state as a Boolean flag, and any other kind treats it as a nullable message.
 */
package app.invite

import androidx.compose.runtime.MutableState
import onboarding.ViewModelAction

class DialogDismissAction(
    private val dismissAction: ViewModelAction,
    private val dialogState: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The state is reset before the action runs.
        when (kind) {
            0 -> {
                // Hides the "continue without inviting" dialog
                (dialogState as MutableState<Boolean>).value = false
                dismissAction.invoke()
            }
            else -> {
                // Clears the shown error message
                (dialogState as MutableState<String?>).value = null
                dismissAction.invoke()
            }
        }
    }
}
