/*
 * Builds the invite required dialog and turns its button clicks into events. buildDialog picks a
 * variant by whether a domain is given. With a domain, it uses the active trial texts and a
 * primary button that emits trialUrl on inviteEvents. Without one, it uses the join team texts and
 * a primary button that emits true on dismissEvents. In both variants the secondary button calls
 * startInvite, which acts once per view model: it switches the dialog to the join team variant and
 * emits an empty string on inviteEvents.
 */
package app.galrovan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.action.InviteRequiredViewState
import app.clock.TimeSource
import app.localization.LocalizedStrings
import app.ui.ThemeAttrIds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InviteRequiredViewModel(
    val languageManager: LocalizedStrings,
    val time: TimeSource
    ) : ViewModel() {

    var lastInviteTime = 0L
    /**
     * Set by the first startInvite call and never cleared here, so later calls return at once.
     */
    var inviteStarted: Boolean = false
    /**
     * Starts as the join team variant because the domain is empty. The button lambdas read
     * trialUrl and the event flows only when clicked, after construction is done, so those later
     * declarations are already set.
     */
    val dialogState = MutableStateFlow(buildDialog(""))
        val inviteEvents = MutableSharedFlow<String>()
        val dismissEvents = MutableSharedFlow<Boolean>()

    val inviteFlow = inviteEvents
    val dismissFlow = dismissEvents
    /**
     * Mirrors dialogState in viewModelScope while anyone subscribes. Its starting value is a
     * separately built join team state.
     */
    val uiState = dialogState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), buildDialog(""))

    /**
     * Emitted on inviteEvents by the active trial primary button.
     */
    val trialUrl = "https://short.example/KPTiQD"

    /**
     * The domain replaces %email_domain% in the title, e.g. "acme.com" in the active-trial
     * variant. The view state has no visibility flag for the secondary button; startInvite
     * guards against a second start.
     */
    fun buildDialog(domain: String): InviteRequiredViewState {
        return if (domain.isNotEmpty()) {
            val title = languageManager.getString("invite_required_active_trial_title")
                .replace("%email_domain%", domain)

            InviteRequiredViewState(
                illustration = ThemeAttrIds.forkIllustrationWork,
                title = title,
                subtitle = languageManager.getString("invite_required_active_trial_subtitle"),
                primaryCtaLabel = languageManager.getString("invite_required_active_trial_primary_button_text"),
                primaryCtaOnClick = { viewModelScope.launch { inviteEvents.emit(trialUrl) } },
                primaryCtaEnabled = true,
                secondaryCtaLabel = languageManager.getString("invite_required_active_trial_secondary_button_text"),
                secondaryCtaOnClick = { startInvite() }
            )
        } else {
            InviteRequiredViewState(
                illustration = ThemeAttrIds.forkIllustrationWork,
                title = languageManager.getString("invite_required_join_team_title"),
                subtitle = languageManager.getString("invite_required_join_team_subtitle"),
                primaryCtaLabel = languageManager.getString("invite_required_join_team_primary_button_text"),
                primaryCtaOnClick = { viewModelScope.launch { dismissEvents.emit(true) } },
                primaryCtaEnabled = true,
                secondaryCtaLabel = languageManager.getString("invite_required_join_team_secondary_button_text"),
                secondaryCtaOnClick = { startInvite() }
            )
        }
    }

    fun startInvite() {
        if (inviteStarted) return
        inviteStarted = true
        // Each emit runs in its own coroutine, so startInvite itself returns without suspending.
        viewModelScope.launch {
            dialogState.emit(buildDialog(""))
        }
        viewModelScope.launch {
            // Emits an empty string on the same flow where the trial button emits trialUrl.
            inviteEvents.emit("")
        }
    }

}
