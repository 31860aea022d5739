/*
 * Applies values from a flow to the emergency upsell screen, with the action code fixing how each
 * value is read. With COLLECT_STATE every value is cast to EmergencyUpsellViewState and its texts
 * are copied onto the eleven bound views. With any other code the value is cast to Boolean and
 * true finishes the activity. These two types match EmergencyUpsellViewModel's state flow and
 * event flow.
 */
package app.galrovan.ui

import app.upsell.EmergencyUpsellViewState
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the UI state and close events for emergency upsell.
 */
class EmergencyUpsellStateCollector(private val activity: EmergencyUpsellActivity, private val action: Int) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (action) {
            COLLECT_STATE -> {
                val state = value as EmergencyUpsellViewState
                activity.binding.titleTextView.text = state.title
                activity.binding.subtitleTextView.text = state.subtitle
                activity.binding.itemOneTextView.text = state.itemOneText
                activity.binding.itemTwoTextView.text = state.itemTwoText
                activity.binding.itemThreeTextView.text = state.itemThreeText
                activity.binding.itemFourTextView.text = state.itemFourText
                activity.binding.itemFiveTextView.text = state.itemFiveText
                activity.binding.consentText.text = state.consentText
                activity.binding.actionHeaderTextView.text = state.actionHeader
                activity.binding.actionButton.text = state.buttonText
                activity.binding.dontTellMeAgainButton.text = state.dontTellMeAgainButtonText
            }
            else -> if (value as Boolean) {
                activity.finish()
            }
        }
    }

    companion object {
        const val COLLECT_STATE = 0
        const val COLLECT_EVENT = 1
    }
}
