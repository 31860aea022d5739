/*
 * Applies one flow's values to the benefits screen, with kind choosing the handling. Kind 0
 * renders a view state into the bound views, 1 sets the action button's progress indicator, 2
 * shows a message as a toast, and any other kind finishes the activity on true. Each branch casts
 * value to its own type, so a collector paired with a flow of another type throws
 * ClassCastException.
 */
package adminconsole

import app.adminconsole.AdminConsoleViewState
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector over the benefits screen state / progress / messages / close requests.
class BenefitsUiCollector(
    private val activity: AdminConsoleBenefitsActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitBenefits(value as AdminConsoleViewState)
            1 -> {
                this.activity.binding.actionButton.showProgress = value as Boolean
            }
            2 -> {
                // Null is allowed here and shows no toast.
                val message = value as String?
                if (message != null) {
                    this.activity.uiManager.showToast(message)
                }
            }
            else -> {
                if (value as Boolean) {
                    this.activity.finish()
                }
            }
        }
    }

    private fun emitBenefits(state: AdminConsoleViewState) {
        this.activity.binding.titleTextView.setText(state.title)
        this.activity.binding.subtitleTextView.setText(state.subtitle)
        this.activity.binding.itemOneTextView.setText(state.itemOneText)
        this.activity.binding.itemTwoTextView.setText(state.itemTwoText)
        this.activity.binding.itemThreeTextView.setText(state.itemThreeText)
        this.activity.binding.itemFourTextView.setText(state.itemFourText)
        this.activity.binding.orLabelTextView.setText(state.orText)
        this.activity.binding.actionButton.setText(state.buttonText)
        this.activity.binding.linkRecipientAddressTextView.setText(state.linkRecipientAddressText)
        // An empty server URL falls back to a fixed default, but a blank one is kept as it is.
        val networkUrl = this.activity.accounts.getCurrent().serverUrl.ifEmpty { "https://www.network.example/" }
        // Every exact-case %network% token is replaced, so "Open %network%" with serverUrl X
        // becomes "Open X".
        val instructions = state.manualLoginInstructions.replace("%network%", networkUrl, false)
        this.activity.binding.manualLoginInstructionsTextView.setText(instructions)
    }
}
