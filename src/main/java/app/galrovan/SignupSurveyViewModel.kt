/*
 * Builds the signup survey's view state: a localized title and three panels, each with text, an
 * illustration, the screen it leads to and an analytics label. Only the second panel's target
 * varies, depending on settings.isPersisted(). The state sits in surveyState and is mirrored into
 * surveyFlow, a StateFlow started eagerly in viewModelScope.
 */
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
    val surveyState : MutableStateFlow<SignupSurveyViewState> = MutableStateFlow(buildSurveyState())
    /**
     * SharingStarted.Eagerly starts collecting surveyState in viewModelScope at construction, and
     * a second buildSurveyState call supplies the value surveyFlow holds until that collection
     * delivers surveyState's value.
     */
    val surveyFlow = surveyState.stateIn(viewModelScope, SharingStarted.Eagerly, buildSurveyState())

    fun buildSurveyState(): SignupSurveyViewState {
        // When isPersisted() is true, the second panel leads to INVITE_REQUIRED_JOIN_TEAM;
        // otherwise it leads to OLD_SIGNUP. The setting is read once per build, so a later change
        // shows only in a newly built state.
        val signupWorkType = if(settings.isPersisted()) SignupType.INVITE_REQUIRED_JOIN_TEAM else SignupType.OLD_SIGNUP
        // The analyticsClickText strings are reported as-is, so renaming them changes the recorded
        // analytics values.
        return SignupSurveyViewState(
            title = languageManager.getString("signup_survey_title"),
            panelList = listOf(
                Panel(
                    title = languageManager.getString("signup_survey_panel_one_title"),
                    subtitle = languageManager.getString("signup_survey_panel_one_subtitle"),
                    backgroundImage = ThemeAttrIds.forkIllustrationWork,
                    nextScreen = SignupType.UPSELL,
                    analyticsClickText = "SetUpMyTeamForWork"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_two_title"),
                    subtitle = languageManager.getString("signup_survey_panel_two_subtitle"),
                    backgroundImage = ThemeAttrIds.forkIllustrationExistingTeam,
                    nextScreen = signupWorkType,
                    analyticsClickText = "JoinAnExistingTeam"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_three_title"),
                    subtitle = languageManager.getString("signup_survey_panel_three_subtitle"),
                    backgroundImage = ThemeAttrIds.forkIllustrationLocalCommunity,
                    nextScreen = SignupType.OLD_SIGNUP,
                    analyticsClickText = "EngageWithFriendsAndFamily"
                )
            ))
    }
}
