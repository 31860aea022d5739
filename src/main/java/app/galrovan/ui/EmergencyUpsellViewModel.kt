/*
 * Holds the emergency upsell screen's texts and close events, and fills in the subscription price
 * from billing. Each state is rebuilt whole by buildUiState from localized strings, and only the
 * action header varies between builds. The price paths write into subtitleState, while
 * dontShowAgain stores the opt-out setting and then emits true on eventFlow, which the screen
 * reads as a request to close.
 */
package app.galrovan.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.AccountSupplier
import app.channelflow.EventCollector
import app.emergency3.DontShowAgainSetter
import app.iap2.BillingApi
import app.localization.LocalizedStrings
import app.ui.AccountCustomizations
import app.upsell.EmergencyUpsellViewState
import com.seldezo.ui.ClickableTextHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for EmergencyUpsellActivity.
 */
class EmergencyUpsellViewModel(
    private val languageManager: LocalizedStrings,
    private val customizations: AccountCustomizations,
    private val iap: BillingApi,
    private val dontShowStore: DontShowAgainSetter,
    private val activeAccountUseCase: AccountSupplier
) : ViewModel() {

    /**
     * This block comes before the property initializers below, and Kotlin runs them in declaration
     * order, so the billing connection starts before the first state is built.
     */
    init {
        iap.startConnection()
    }

    internal val subtitleState = MutableStateFlow(buildUiState(null))
    /**
     * Created with no replay or buffer, so an emit with no collector attached is dropped;
     * otherwise it suspends until the collectors take it.
     */
    val eventFlow = MutableSharedFlow<Boolean>()

    /**
     * The argument only feeds actionHeader, and null falls back to the subscribe fallback string.
     * The subtitle field always comes from its own fixed key, and the consent text is rebuilt on
     * every call.
     */
    private fun buildUiState(
        subtitle: String?,
    ): EmergencyUpsellViewState {
        return EmergencyUpsellViewState(
            title = languageManager.getString("emergency_upsell_upgrade_to_unlock_emergency_alerts_title"),
            subtitle = languageManager.getString("emergency_upsell_subtitle"),
            itemOneText = languageManager.getString("emergency_upsell_item_one"),
            itemTwoText = languageManager.getString("emergency_upsell_item_two"),
            itemThreeText = languageManager.getString("emergency_upsell_item_three"),
            itemFourText = languageManager.getString("emergency_upsell_item_four"),
            itemFiveText = languageManager.getString("emergency_upsell_item_five"),
            consentText = createConsent(),
            actionHeader = subtitle ?: languageManager.getString("emergency_upsell_subscribe_text_fallback"),
            buttonText = languageManager.getString("emergency_upsell_start_a_free_trial_action_button"),
            dontTellMeAgainButtonText = languageManager.getString("emergency_upsell_dismiss_button")
        )
    }

    private fun createConsent(): CharSequence {
        val text = languageManager.getString("emergency_upsell_consent_start_trial")
        // Tag "p" links to the privacy URL, labelled with the licenses string; any other tag links
        // to the support URL, labelled with the help string.
        val consentWithLinks = ClickableTextHelper.clickifyTags(text) { _, tag ->
            val (link, subject) = if (tag == "p") {
                customizations.getCustomization().getPrivacyUrl() to languageManager.getString("zw_about_button_licenses")
            } else {
                customizations.getCustomization().getSupportUrl() to languageManager.getString("zw_help")
            }
            EventLauncher.launchUrlChooser(link, subject, UrlType.NONE)
        }
        return consentWithLinks ?: ""
    }

    /**
     * An immutable [StateFlow] that provides the ViewModel's [EmergencyUpsellViewState].
     * It is updated once the subscription info is known.
     */
    internal val subtitleStateReadOnly: StateFlow<EmergencyUpsellViewState> = subtitleState

    /**
     * An immutable [SharedFlow] with the ViewModel's events; `true` means the screen should be closed.
     */
    val eventFlowReadOnly: SharedFlow<Boolean> = eventFlow

    /**
     * Shows the subscription price once it is known, connecting to billing first if needed.
     */
    /** Puts the store's price of the subscription into the subtitle, as the subscription collector reports it. */
    fun showSubscriptionPrice(price: String) {
        // Each %value% in the template is replaced, so a price of 4.99 makes every %value% read
        // 4.99; the new state replaces the old one whole.
        subtitleState.value = buildUiState(languageManager.getString("work_domain_upsell_subscription_info").replace("%value%", price))
    }

    fun emergencyUpsellSubscriptionCoroutine() {
        viewModelScope.launch {
            // The value is read again below, so if it turns null in between, price is null and the
            // fallback text is used.
            if (iap.currentSubscriptionFlow.value != null) {
                val subscription = iap.currentSubscriptionFlow.value
                val price = subscription?.formattedPrice
                val subtitle = if (subscription != null && price != null) {
                    languageManager.getString("work_domain_upsell_subscription_info").replace("%value%", price)
                } else {
                    languageManager.getString("emergency_upsell_subscribe_text_fallback")
                }

                val uiState = buildUiState(subtitle)
                subtitleState.value = uiState
            } else {
                // With no subscription yet, the connection is started again and the launched
                // coroutine suspends while collecting the flow, until viewModelScope is cancelled.
                iap.startConnection()
                iap.currentSubscriptionFlow.collect(
                    EventCollector(this@EmergencyUpsellViewModel, 15)
                )
            }
        }
    }

    /**
     * Remembers that the upsell should not be shown again for the active account and closes the screen.
     */
    fun dontShowAgain() {
        viewModelScope.launch {
            val account = activeAccountUseCase.invoke()
            if (account != null) {
                account.settings.setBoolean("emergencyUpsellDontShowAgain", true)
            }
            // Emitted even when no active account was found, so the screen closes without the
            // setting being saved.
            eventFlow.emit(true)
        }
    }
}
