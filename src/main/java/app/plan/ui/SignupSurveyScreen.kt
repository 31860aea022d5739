package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.analytics.action.Panel
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment

private val surveyScreenContent: @Composable (SignupSurveyFragment, Panel, Modifier?) -> Unit =
    { fragment, panel, modifier -> fragment.SurveyScreen(panel, modifier) }

/**
 * The fragment's survey card for [panel] (see SignupSurveyFragment.SurveyScreen), called the way
 * the compiled screen lambdas call composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun SignupSurveyFragment.SignupSurveyScreen(panel: Panel, modifier: Modifier?, composer: Composer, changed: Int) {
    (surveyScreenContent as ComposableLambda)
        .invoke(this, panel, modifier, composer, changed)
}
