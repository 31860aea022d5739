/*
 * Holds the benefits screen's state as flows for the screen to collect. buildBenefits reads ten
 * localized strings into an AdminConsoleViewState, which seeds benefitsState and is rebuilt by
 * loadInitialBenefits. The click listener reads progressState to refuse a second email request
 * while one runs, and eventFlow carries optional messages. The later property groups hand out
 * these same flow objects under other names.
 */
package adminconsole

import androidx.lifecycle.ViewModel
import app.adminconsole.AdminConsoleViewState
import app.compose.SwitchLambda
import app.localization.LocalizedStrings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AdminConsoleBenefitsViewModel(
    val languageManager: LocalizedStrings,
    val asoEmailUseCase: SwitchLambda,
) : ViewModel() {

    /**
     * Built during construction, which works because constructor properties such as
     * languageManager are assigned before body initializers run.
     */
    val benefitsState: MutableStateFlow<AdminConsoleViewState> = MutableStateFlow(buildBenefits())
    val progressState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * This flow has no replay, so a message emitted while nothing collects is dropped.
     */
    val eventFlow = MutableSharedFlow<String?>()
    val sendingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val benefits = this.benefitsState
    val progress = this.progressState
    val events = this.eventFlow
    val sending = this.sendingState

    /** The same flows under the names that the request's result collector uses. */
    val toasts get() = this.eventFlow
    val isSubmitting get() = this.progressState
    // A sent request keeps the action button disabled, as sending does.
    val isSubmitted get() = this.sendingState

    /** Builds the benefits texts again, so a return to the screen shows the current language. */
    suspend fun loadInitialBenefits() {
        benefitsState.emit(buildBenefits())
    }

    /**
     * The arguments are positional, so their order decides which text lands in which field; the
     * manual login text is later searched for a network placeholder.
     */
    fun buildBenefits(): AdminConsoleViewState = AdminConsoleViewState(
        this.languageManager.getString("admin_console_benefits_title"),
        this.languageManager.getString("admin_console_benefits_subtitle"),
        this.languageManager.getString("admin_console_benefits_item_one"),
        this.languageManager.getString("admin_console_benefits_item_two"),
        this.languageManager.getString("admin_console_benefits_item_three"),
        this.languageManager.getString("admin_console_benefits_item_four"),
        this.languageManager.getString("admin_console_benefits_manual_login_instructions"),
        this.languageManager.getString("admin_console_benefits_or_label"),
        this.languageManager.getString("admin_console_benefits_action_button"),
        this.languageManager.getString("admin_console_benefits_link_recipient_address"),
    )
}
