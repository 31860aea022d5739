/*
 * Builds a support form for in-app purchase issues from localized strings, an illustration matched
 * to the theme, and a topic list. The remembered selection is handed to the topic list and also
 * decides whether the call to action is enabled, and the button's handler passes onCtaClick to the
 * submit actions.
 */
package app.history4

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

import app.localization.LocalizedStrings
import res.R
import support.SupportForm
import support.SupportFormActions
import support.SupportFormText
import support.SupportTopicList
import supporttopics.SupportTopic

class IapSupportFormScreen(
    private val strings: LocalizedStrings,
    private val topics: List<SupportTopic>,
    private val onTopicSelected: (SupportTopic) -> Unit,
    private val onCtaClick: () -> Unit,
    private val actions: SupportFormActions
) {

    @Composable
    operator fun invoke() {
        // The value is kept across recompositions, and because it starts at null the button is
        // disabled on first display.
        val selection = remember { mutableStateOf<SupportTopic?>(null) }
        // A light theme picks the light illustration, and any other theme picks the dark one.
        val icon = painterResource(
            if (MaterialTheme.colors.isLight) R.drawable.iap_support_form_illustration_light
            else R.drawable.iap_support_form_illustration_dark
        )
        val title = strings.getString("iap_support_form_title")
        val subtitle = SupportFormText(strings.getString("iap_support_form_subtitle"))
        val buttonLabel = strings.getString("iap_support_form_cta_label")
        // The call to action is enabled only once a topic has been picked.
        val buttonEnabled = selection.value != null
        SupportForm(
            icon,
            title,
            subtitle,
            buttonEnabled,
            buttonLabel,
            { SupportTopicList(topics, onTopicSelected, selection) },
            { actions.submit(onCtaClick) },
        )
    }
}
