package app.galrovan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.action.Panel
import app.analytics.action.SignupSurveyViewState
import app.clock.TimeSource
import app.dispatch2.Restrictable
import app.localization.LocalizedStrings
import app.signup.SignupType
import app.ui.ThemeAttrIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class SignupSurveyViewModel(
    val languageManager: LocalizedStrings,
    val time: TimeSource,
    val settings: Restrictable,
) : ViewModel() {

    var startMillis = 0L
    /**
     * buildSurveyState runs twice at construction: once here and once for the stateIn initial
     * value below.
     */
    val surveyState : MutableStateFlow<SignupSurveyViewState> = MutableStateFlow(buildSurveyState())
    /**
     * With Eagerly, collection of surveyState starts at once in viewModelScope and lasts until the
     * view model is cleared.
     */
    val surveyFlow = surveyState.stateIn(viewModelScope, SharingStarted.Eagerly, buildSurveyState())

    fun buildSurveyState(): SignupSurveyViewState {
        // Evaluated at build time. The second panel's destination follows settings.isPersisted
        // only as it was when the state was built.
        val signupWorkType = if(settings.isPersisted) SignupType.INVITE_REQUIRED_JOIN_TEAM else SignupType.OLD_SIGNUP
        // The analyticsLabel strings are reported as-is, so renaming them changes the recorded
        // analytics values.
        return SignupSurveyViewState(
            title = languageManager.getString("signup_survey_title"),
            panels = listOf(
                Panel(
                    title = languageManager.getString("signup_survey_panel_one_title"),
                    description = languageManager.getString("signup_survey_panel_one_subtitle"),
                    icon = ThemeAttrIds.forkIllustrationWork,
                    nextScreen = SignupType.UPSELL,
                    analyticsLabel = "SetUpMyTeamForWork"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_two_title"),
                    description = languageManager.getString("signup_survey_panel_two_subtitle"),
                    icon = ThemeAttrIds.forkIllustrationExistingTeam,
                    nextScreen = signupWorkType,
                    analyticsLabel = "JoinAnExistingTeam"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_three_title"),
                    description = languageManager.getString("signup_survey_panel_three_subtitle"),
                    icon = ThemeAttrIds.forkIllustrationLocalCommunity,
                    nextScreen = SignupType.OLD_SIGNUP,
                    analyticsLabel = "EngageWithFriendsAndFamily"
                )
            ))
    }
}
