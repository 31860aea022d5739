package app.galrovan

import accountstate.AccountRepository
import androidx.lifecycle.ViewModel
import app.analytics.action.ConnectionState
import app.clock.TimeSource
import app.localization.LocalizedStrings
import client.AppCustomization
import client.SignInManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import signup.AuthRepository

/**
 * State of the work-domain sign-up network screen: the texts of its fields, their errors (null
 * once a field is valid), the progress of the request and its result. The screen collects the
 * read-only copies; the emitters and loaders beside this class set the mutable flows.
 */
class SignUpViewModel(
    val languageManager: LocalizedStrings,
    val appCustomization: AppCustomization,
    val signupRepository: AuthRepository,
    val accountRepository: AccountRepository,
    val signInManager: SignInManager,
    val clock: TimeSource,
) : ViewModel() {

    /** When the screen was last resumed, by clock; the click reports measure from it. */
    var resumedAt: Long = 0

    /** The user count and the industry picked in the network form's lists (see ItemClickHandler). */
    var pendingEmail: String = ""
    var pendingPhone: String = ""

    // Texts, set by loadUpsellCopies: phone hint, network name hint and subtitle, button text,
    // industry hint and choices, user count hint and choices, and the consent text.
    val emailStateFlow = MutableStateFlow<String?>(null)
    val nameErrors = MutableStateFlow<String?>(null)
    val termsFlow = MutableStateFlow<String?>(null)
    val loadingFlow = MutableStateFlow<String?>(null)
    val surveyFlow = MutableStateFlow<String?>(null)
    val successFlow = MutableStateFlow<List<String>>(emptyList())
    val tokenFlow = MutableStateFlow<String?>(null)
    val emailErrorsFlow = MutableStateFlow<List<String>>(emptyList())
    val inviteFlow = MutableStateFlow<CharSequence?>(null)

    // Errors of the phone, network name, industry and user count fields.
    val phoneErrors = MutableStateFlow<String?>(null)
    val passwordErrors = MutableStateFlow<String?>(null)
    val navigationFlow = MutableStateFlow<String?>(null)
    val totalUsersErrors = MutableStateFlow<String?>(null)

    /** True while the sign-up request runs. */
    val loadingState = MutableStateFlow(false)

    /** The sign-on link of the network that the trial request created; the screen opens it. */
    val phoneNumberOnBlurFlow = MutableSharedFlow<String>()

    /** How the sign-up request failed (EventCollector.onTrialResult); the state picks the dialog. */
    val resultFlow = MutableSharedFlow<ConnectionState>()

    val emailFlow = emailStateFlow.asStateFlow()
    val phoneFlow = phoneErrors.asStateFlow()
    val nameFlow = nameErrors.asStateFlow()
    val passwordFlow = passwordErrors.asStateFlow()
    val termsFlowCopy = termsFlow.asStateFlow()
    val inviteFlowCopy = inviteFlow.asStateFlow()
    val loadingFlowCopy = loadingFlow.asStateFlow()
    val loadingStateFlow = loadingState.asStateFlow()
    val successFlowCopy = successFlow.asStateFlow()
    val surveyFlowCopy = surveyFlow.asStateFlow()
    val navigationFlowCopy = navigationFlow.asStateFlow()
    val emailErrorsCopy = emailErrorsFlow.asStateFlow()
    val tokenFlowCopy = tokenFlow.asStateFlow()
    val totalUsersErrorsCopy = totalUsersErrors.asStateFlow()
    val resultFlowCopy = resultFlow.asSharedFlow()

    /** Sets every text of the screen in the current language. */
    suspend fun loadUpsellCopies() {
        UpsellTextLoader(this).load()
    }
}
