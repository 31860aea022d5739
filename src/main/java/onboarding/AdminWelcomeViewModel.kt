/*
 * Holds the dependencies and observable text state of the admin welcome screen. loadAdminWelcome
 * fills the four text flows first and then welcomeResult, which stays null until loading has
 * finished.
 */
package onboarding

import androidx.lifecycle.ViewModel

import app.analytics.KeyedAnalyticsSink
import app.account3.AccountSupplier
import app.clock.TimeSource
import app.localization.LocalizedStrings
import app.prompts.CurrentAccountIdProvider
import app.ui.ContactNameFormatter
import kotlinx.coroutines.flow.MutableStateFlow

class AdminWelcomeViewModel(
    val languageManager: LocalizedStrings,
    val activeAccount: AccountSupplier,
    val analytics: KeyedAnalyticsSink,
    @JvmField val time: TimeSource,
    val displayNames: ContactNameFormatter,
    val welcomeFlow: CurrentAccountIdProvider,
) : ViewModel() {
    @JvmField var timestamp = 0L
    val greeting = MutableStateFlow("")
    val welcomeText = MutableStateFlow("")
    val subtitleText = MutableStateFlow("")
    val buttonText = MutableStateFlow("")
    @JvmField val visible = MutableStateFlow(true)
    val welcomeResult = MutableStateFlow<SuccessState?>(null)

    /**
     * These return the same mutable flow objects rather than read-only views, so a write through
     * either name is seen through both.
     */
    val visibleState = visible
    val welcomeResultState = welcomeResult
}
