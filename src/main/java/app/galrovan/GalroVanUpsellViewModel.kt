/*
 * Holds the upsell screen's text as a state flow: buildUpsellState resolves localized strings and
 * the customization's two link values into one view state. createWorkspace picks the button text,
 * and startMillis is the reference point for elapsedSinceStart.
 */
package app.galrovan

import androidx.lifecycle.ViewModel
import app.clock.TimeSource
import app.localization.LocalizedStrings
import app.plans.ClickifyData
import app.trial.GalroVanUpsellViewState
import app.ui.CustomizationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GalroVanUpsellViewModel(
    val languageManager: LocalizedStrings,
    val customizations: CustomizationProvider,
    val time: TimeSource
) : ViewModel() {

    var createWorkspace = false
    var startMillis = 0L

    /**
     * The initial state is built during construction, while createWorkspace is still false, so
     * setting the flag later changes nothing until a new buildUpsellState result is put into
     * mutableState.
     */
    val mutableState: MutableStateFlow<GalroVanUpsellViewState> =
        MutableStateFlow(buildUpsellState())
    val state: StateFlow<GalroVanUpsellViewState> = mutableState

    fun buildUpsellState(): GalroVanUpsellViewState {
        // The keys chosen here are looked up below.
        val titleKey = if(createWorkspace) "work_domain_upsell_title" else "work_domain_upsell_title"
        val consentTextKey = if(createWorkspace) "work_domain_upsell_consent_create_workspace" else "work_domain_upsell_consent_create_workspace"
        val customization = customizations.getCustomization()

        // Every text comes from languageManager. A null altSecret or altHint becomes an empty
        // string, so consentText always carries exactly two urls, in that order. With
        // createWorkspace set, the button uses the create-workspace text; otherwise it uses
        // button_continue.
        return GalroVanUpsellViewState(
            title = languageManager.getString(titleKey),
            subtitle = languageManager.getString("work_domain_upsell_subtitle"),
            itemOneText = languageManager.getString("work_domain_upsell_item_one"),
            itemTwoText = languageManager.getString("work_domain_upsell_item_two"),
            itemThreeText = languageManager.getString("work_domain_upsell_item_three"),
            itemFourText = languageManager.getString("work_domain_upsell_item_four"),
            itemFiveText = languageManager.getString("work_domain_upsell_item_five"),
            itemSixText = languageManager.getString("work_domain_upsell_item_six"),
            consentText = ClickifyData(
                text = languageManager.getString(consentTextKey),
                urls = listOf(
                    customization.altSecret ?: "",
                    customization.altHint ?: ""
                )
            ),
            buttonText = if(createWorkspace) languageManager.getString("work_domain_upsell_create_workspace_button_text") else languageManager.getString("button_continue")
        )
    }

    /**
     * Returns the milliseconds since startMillis; while startMillis is still 0 this is the raw
     * clock value, for example 5000 at a clock reading of 5000.
     */
    fun elapsedSinceStart(): Long {
        return time.currentTimeMillis() - startMillis
    }
}
