/*
 * Screen state made of a title and an ordered list of Panel choices.
 */
package app.analytics.action

data class SignupSurveyViewState(
    val title: String,
    val panelList: List<Panel>
)
