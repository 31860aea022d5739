/*
 * Holds the view state and the seven click handlers, so the About UI can later be composed from
 * one object. When it is invoked during composition, it passes everything to the activity's
 * AboutContent. The fields are passed by position, so their order must match AboutContent's
 * parameter order.
 */
package app.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.settings.support.AboutActivity

class AboutScreenLambda(
    val activity: AboutActivity,
    val modifier: Modifier.Companion,
    val uiState: AboutActivityViewState,
    val diagnosticInfoAction: AboutMenuAction,
    val supportAction: AboutLinkAction,
    val reportProblemAction: AboutMenuAction,
    val adjustPermissionsAction: AboutMenuAction,
    val advancedSettingsAction: AboutMenuAction,
    val thirdPartyInfoAction: AboutMenuAction,
    val privacyAction: AboutLinkAction
) {
    @Composable
    operator fun invoke() {
        activity.AboutContent(
            modifier,
            uiState,
            diagnosticInfoAction,
            supportAction,
            reportProblemAction,
            adjustPermissionsAction,
            advancedSettingsAction,
            thirdPartyInfoAction,
            privacyAction
        )
    }
}
