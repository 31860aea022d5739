/*
 * Holds the email entry screen's state and checks an address in two ways. validateEmail matches it
 * locally against a pattern and reports on the form or success flow. checkEmail asks the signup
 * repository and hands the first result to EmailResultCollector. The form texts come from
 * localized strings and are rebuilt by createEmailFormState each time emitTermsState runs. Each
 * public ...Flow property is the same object as its mutable flow, not a read-only view.
 */
package app.galrovan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.action.GalroVanEmailViewState
import app.clock.TimeSource
import app.dispatch2.Restrictable
import app.localization.LocalizedStrings
import app.signup.AuthRepository
import app.signup.EmailRepository
import app.signup.SignupRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class EmailEntryViewModel(
    val emailRepository: EmailRepository,
    val signupRepository: SignupRepository,
    val authRepository: AuthRepository,
    val languageManager: LocalizedStrings,
    val time: TimeSource,
    val navigator: Restrictable,
) : ViewModel() {

    var lastEmailTime: Long = 0

    /**
     * This is built while the view model is constructed, so languageManager must already answer
     * lookups. The first state uses the signup title.
     */
    val emailState = MutableStateFlow(createEmailFormState(deviceSignin = false))
    /**
     * Carries the error text shown under the field: an empty string for an empty address, or the
     * localized invalid email message.
     */
    val emailFormEvents = MutableSharedFlow<String>()
    val loadingState = MutableStateFlow(false)
    val errorEvents = MutableSharedFlow<Any>()
    val successEvents = MutableSharedFlow<Any>()
    val navigationEvents = MutableSharedFlow<Any>()

    val emailStateFlow = emailState
    val emailFormFlow = emailFormEvents
    val loadingFlow = loadingState
    val navigationFlow = navigationEvents
    val successFlow = successEvents
    val errorFlow = errorEvents

    /**
     * Only the title depends on deviceSignin. The other four texts use the same keys either way.
     */
    fun createEmailFormState(deviceSignin: Boolean): GalroVanEmailViewState {
        val titleText = languageManager.getString(
            if (deviceSignin) "work_domain_flow_email_title" else "signup_title"
        )
        val emailHintText = languageManager.getString("signup_email_label")
        val emailSubtitleText = languageManager.getString("work_domain_flow_email_subtitle")
        val qrText = languageManager.getString("login_scan_qr_code")
        val nextText = languageManager.getString("button_next")
        return GalroVanEmailViewState(
            emailTitleText = titleText,
            emailHintText = emailHintText,
            emailSubtitleText = emailSubtitleText,
            scanQrCodeButtonText = qrText,
            continueButtonText = nextText
        )
    }

    /** Emits the form state again; with the work domain prompt shown it takes the work domain title. */
    suspend fun emitTermsState(isUpsell: Boolean) = emailState.emit(createEmailFormState(deviceSignin = isUpsell))

    /**
     * Checks [email] with the server while loading shows. On the work domain prompt ([isUpsell])
     * the check also asks for an active trial of the domain and whether the address is in use.
     */
    suspend fun checkEmail(isUpsell: Boolean, email: String) {
        // Loading is turned on first. Here it is turned off again only when the repository gives
        // no result; otherwise clearing it is left to what happens after collection.
        loadingState.emit(true)
        // Passes true as the second argument on the work domain prompt and null otherwise.
        val status = signupRepository.checkEmail(email, if (isUpsell) true else null)
        if (status == null) {
            loadingState.emit(false)
            return
        }
        if (isUpsell) {
            // If the repository gives no in-use flow, false is assumed, so the combine still has
            // two sources.
            val inUse = signupRepository.checkEmailInUse(email) ?: flowOf(false)
            // combine emits only once both flows have a value, and take(1) stops after that first
            // pair, so the collector gets at most one pair of in-use flag and status. The
            // collector is built with 1 here and with 0 in the other branch.
            inUse.combine(status) { used, result -> Pair(used, result) }.take(1).collect(EmailResultCollector(this, 1))
        } else {
            status.take(1).collect(EmailResultCollector(this, 0))
        }
    }

    fun validateEmail(email: String): Boolean {
        val isValid = when {
            email.isEmpty() -> {
                viewModelScope.launch {
                    emailFormEvents.emit("")
                }
                false
            }

            // The match ignores case and needs a local part of letters, digits and ._%+()-, then
            // an @, then a domain that starts with a letter or digit and ends in a dot and two or
            // more letters. The pattern is compiled again on every call.
            Pattern.compile("(?i)^([A-Z0-9._%+()-]+@[A-Z0-9][A-Z0-9.-]*\\.[A-Z]{2,})$")
                .matcher(email).matches() -> {
                viewModelScope.launch {
                    successEvents.emit(email)
                }
                true
            }

            else -> {
                viewModelScope.launch {
                    emailFormEvents.emit(languageManager.getString("error_invalid_email"))
                }
                false
            }
        }
        return isValid
    }
}
