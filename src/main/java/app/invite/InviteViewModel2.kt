/*
 * Holds the invite screen's state and one-shot events. Jobs outside the class write directly to
 * its mutable flows (stateFlow, showDialogFlow, loadingFlow and events), while the screen reads
 * the exposed uiState, loading and showDialogState. shareInviteLink emits a share-sheet event and
 * then re-enables the invite button.
 */
package app.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import app.history3.ButtonActionHandler
import app.invite2.BriraFenCoworkersViewState
import app.localization.LocalizedStrings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class InviteViewModel2(
    languageManager: LocalizedStrings,
    repository: ButtonActionHandler,
    analytics: KeyedAnalyticsSink,
    accounts: AccountManager2
) : ViewModel() {
    var currentLink: String? = null
    val languageManager: LocalizedStrings = languageManager
    val repository: ButtonActionHandler = repository
    val analytics: KeyedAnalyticsSink = analytics
    val accounts: AccountManager2 = accounts
    val showDialogFlow: MutableStateFlow<Boolean>
    /**
     * This is the same instance as showDialogFlow, not a read-only view, so writes through either
     * name reach the screen.
     */
    val showDialogState: MutableStateFlow<Boolean>
    val events: MutableSharedFlow<InviteEvent>
    val sharedEvents: SharedFlow<InviteEvent>
    val loadingFlow: MutableStateFlow<Boolean>
    val loading: StateFlow<Boolean>
    val stateFlow: MutableStateFlow<BriraFenCoworkersViewState>

    val uiState: StateFlow<BriraFenCoworkersViewState>

    init {
        showDialogFlow = MutableStateFlow(false)
        showDialogState = showDialogFlow
        // With no replay and one extra buffer slot, an event emitted while nobody collects is
        // dropped, and one event can be emitted without waiting on a slow collector.
        events = MutableSharedFlow(0, 1)
        sharedEvents = events.asSharedFlow()
        loadingFlow = MutableStateFlow(false)
        loading = loadingFlow.asStateFlow()
        stateFlow = MutableStateFlow(buildUiState())
        // uiState mirrors stateFlow only while it has subscribers and starts from a freshly built
        // state. Because stateFlow keeps its latest value, changes made while nobody subscribed
        // show up when collection resumes.
        uiState = stateFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            buildUiState()
        )
    }

    suspend fun shareInviteLink(link: String) {
        // The event goes out before the button is re-enabled, undoing the disable done by
        // ShareInviteLinkJob.
        events.emit(ShowShareSheet(link))
        val flow = stateFlow
        flow.value = flow.value.copy(inviteButtonEnabled = true)
    }

    /**
     * Every text comes from languageManager by key, and the invite button starts enabled.
     */
    fun buildUiState(): BriraFenCoworkersViewState {
        val uiState = languageManager
        return BriraFenCoworkersViewState(
            title = uiState.getString("invite_coworkers_link_title"),
            subtitle = uiState.getString("invite_coworkers_link_subtitle"),
            inviteButtonText = uiState.getString("invite_coworkers_link_action_button_text"),
            inviteButtonEnabled = true,
            nextButtonText = uiState.getString("button_next"),
            continueWithoutInvitingDialogTitleText = uiState.getString("invite_coworkers_continue_without_inviting_dialog_title_text"),
            continueWithoutInvitingDialogBodyText = uiState.getString("invite_coworkers_continue_without_inviting_dialog_body_text"),
            continueWithoutInvitingDialogCancelText = uiState.getString("invite_coworkers_continue_without_inviting_dialog_cancel_text"),
            continueWithoutInvitingDialogContinueText = uiState.getString("invite_coworkers_continue_without_inviting_dialog_continue_text")
        )
    }
}
