/*
 * Renders the signup survey as a scrollable column. It shows a title followed by one screen per
 * panel in the survey state. The state is collected with the lifecycle, so a new emission
 * recomposes the title and panel list together. Each panel's drawing is left to the fragment's
 * SurveyScreen.
 */
package app.galrovan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment
import theme.LocalAppColors
import theme.getPrimaryTextColor

class SignupSurveyContent(private val fragment: SignupSurveyFragment) {
    @Composable
    fun Content() {
        val surveyState = fragment.viewModel.surveyFlow.collectAsStateWithLifecycle().value
        val appColors = LocalAppColors.current
        // Padding comes before the scroll modifier, so the horizontal insets stay fixed while the
        // content scrolls.
        val modifier = Modifier.padding(horizontal = appColors.horizontalPadding).fillMaxSize().verticalScroll(rememberScrollState())
        // Line height equals the font size, which keeps a multi-line title tightly spaced.
        val titleStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight(500), letterSpacing = 0.15.sp, lineHeight = 24.sp)
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = surveyState.title, modifier = Modifier.padding(bottom = appColors.itemSpacing), color = MaterialTheme.colors.getPrimaryTextColor(), style = titleStyle)
            val panels = surveyState.panelList
            for (panel in panels) {
                // Each panel gets the same weight and the same bottom spacing; panels are drawn in
                // list order, and an empty list shows only the title.
                fragment.SurveyScreen(panel, Modifier.weight(1.0f).padding(bottom = appColors.itemSpacing))
            }
        }
    }
}
