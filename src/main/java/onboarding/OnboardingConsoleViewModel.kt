package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.KeyedAnalyticsSink
import app.analytics2.NetworkHelpers
import adminconsole.AdminConsoleAction
import adminconsole.BenefitsResult
import app.aso.ConfirmationAsoEmailScreen
import app.aso.LinkSentDialogData
import app.aso.OnboardingAsoEmailViewState
import app.aso.OnboardingUiState
import app.aso.RequestAsoEmailScreen
import app.clock.TimeSource
import app.compose.SwitchLambda
import app.localization.LocalizedStrings
import app.ui.ThemeAttrIds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingConsoleViewModel @Inject constructor(
    val navigator: SwitchLambda,
    private val analytics: KeyedAnalyticsSink,
    private val time: TimeSource,
    @JvmField val languageManager: LocalizedStrings
) : ViewModel() {

    /**
     * Starts on the request-email screen. It is built during construction, so its strings come
     * from languageManager at that moment.
     */
    @JvmField val uiState = MutableStateFlow<OnboardingUiState>(
        buildRequestEmailContent()
    )
    /**
     * Baseline for screen_time, read from the clock when the view model is created.
     */
    private var startTimeMillis = time.currentTimeMillis()
    /**
     * No replay and one buffered slot, so an event sent while nobody collects is dropped.
     */
    @JvmField val requestEmailEvents = MutableSharedFlow<Boolean>(0, 1)
    internal val emailSentEvents = MutableSharedFlow<ShowLinkSentDialog>(0, 1)
    /**
     * A read-only view, so collectors of emailSentState cannot emit.
     */
    internal val emailSentState = emailSentEvents.asSharedFlow()
    @JvmField var email = ""

    private fun buildRequestEmailContent(): RequestAsoEmailScreen {
        return RequestAsoEmailScreen(
            data = OnboardingAsoEmailViewState(
                illustration = ThemeAttrIds.onboardingBralaLiaManagerIllustration,
                title = languageManager.getString("onboarding_console_aso_request_email_title"),
                subtitle = languageManager.getString("onboarding_console_aso_request_email_subtitle"),
                primaryButtonText = languageManager.getString("onboarding_console_aso_request_email_primary_button"),
                primaryButtonAction = ::onRequestEmailClicked,
                secondaryButtonText = languageManager.getString("onboarding_console_aso_request_email_secondary_button"),
                secondaryButtonAction = ::onSkipClicked
            )
        )
    }

    fun buildEmailSentContent(email: String): ConfirmationAsoEmailScreen {
        return ConfirmationAsoEmailScreen(
            data = OnboardingAsoEmailViewState(
                illustration = ThemeAttrIds.onboardingBralaLiaEmailSentIllustration,
                title = languageManager.getString("onboarding_console_aso_email_sent_title"),
                subtitle = languageManager.getString("onboarding_console_aso_email_sent_subtitle").replace("%email%", email),
                primaryButtonText = languageManager.getString("onboarding_console_aso_email_sent_primary_button"),
                primaryButtonAction = ::onContinueClicked,
                secondaryButtonText = languageManager.getString("onboarding_console_aso_email_sent_secondary_button"),
                secondaryButtonAction = ::onResendEmailClicked
            )
        )
    }

    /** The request-email screen's button asks the console to send the link to the email. */
    fun onRequestEmailClicked() {
        logButtonClick("ConsoleInvitationOnboarding", "send_console_link", "SendMeALink")
        viewModelScope.launch { ConsoleStateCollector(this@OnboardingConsoleViewModel).collect() }
    }

    /** The confirmation screen's resend button asks the console to send the link again. */
    fun onResendEmailClicked() {
        logButtonClick("ConsoleOnboardingConfirmation", null, "ResendEmail")
        viewModelScope.launch { ActionStateCollector(this@OnboardingConsoleViewModel).collect() }
    }

    /**
     * A console result after the request: an email moves on to the email-sent screen, any other
     * result asks again for the email.
     */
    internal suspend fun onStateChanged(result: BenefitsResult) {
        if (result !is AdminConsoleAction) {
            requestEmailEvents.emit(true)
            return
        }
        // Stored first, because the content built next reads it.
        email = result.email
        uiState.value = buildEmailSentContent(email)
    }

    /**
     * A console result after a resend: an email shows the link-sent dialog, any other result asks
     * again for the email.
     */
    internal suspend fun onActionCompleted(result: BenefitsResult) {
        if (result !is AdminConsoleAction) {
            requestEmailEvents.emit(true)
            return
        }
        email = result.email
        val content = LinkSentDialogData(
            languageManager.getString("onboarding_console_aso_link_sent_dialog_title"),
            languageManager.getString("onboarding_console_aso_link_sent_dialog_subtitle").replace("%email%", email),
            languageManager.getString("onboarding_console_aso_link_sent_dialog_primary_button"),
            ::onDialogPositiveButtonClicked
        )
        // Emitted from its own coroutine, so the collector does not wait for the dialog.
        viewModelScope.launch { emailSentEvents.emit(ShowLinkSentDialog(content)) }
    }

    /** The link-sent dialog's button only closes the dialog. */
    fun onDialogPositiveButtonClicked() = Unit

    /** The confirmation screen's Continue button asks again for the email. */
    fun onContinueClicked() {
        logButtonClick("ConsoleOnboardingConfirmation", null, "Continue")
        viewModelScope.launch { requestEmailEvents.emit(true) }
    }

    /** Skip on the request-email screen goes on without sending the link. */
    fun onSkipClicked() {
        logButtonClick("ConsoleInvitationOnboarding", "skip", "Skip")
        viewModelScope.launch { requestEmailEvents.emit(true) }
    }

    fun logButtonClick(
        screenName: String,
        actionType: String?,
        clickText: String
    ) {
        // Name and value pairs follow the event name: screen_name, then action_type (empty when
        // the button has none).
        val event = NetworkHelpers.createRequest(
            "button_click",
            "screen_name",
            screenName,
            "action_type",
            actionType.orEmpty(),
        )

        event.addProperty("click_text", clickText)
        // Milliseconds since startTimeMillis. For example, a start of 5000 and a current time of
        // 12500 give 7500.
        event.addProperty("screen_time", (time.currentTimeMillis() - startTimeMillis))

        analytics.sendEvent(event)
    }
}
