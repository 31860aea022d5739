/*
 * Lays out the intro email screen as a centred alert dialog host with horizontal padding from the
 * current dimens, and builds both its content and buttons slots from the same state, while
 * IntroContent and IntroPreview both just delegate to that layout.
 */
package onboarding

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dialog.AlertDialogHost
import app.aso.OnboardingAsoEmailViewState
import theme.LocalDimens

@Composable
internal fun IntroContent(state: OnboardingAsoEmailViewState) {
    IntroLayout(
        state = state
    )
}

@Composable
internal fun IntroLayout(
    state: OnboardingAsoEmailViewState
) {
    // The dimens are read once and passed to both slots, so they share the same spacing.
    val dimens = LocalDimens.current
    AlertDialogHost(
        modifier = Modifier
            .padding(horizontal = dimens.horizontalPadding)
            .fillMaxSize(),
        alignment = Alignment.Center,
        content = { ViewStateContent(dimens, state) },
        buttons = { IntroButtonsContent(dimens, state) }
    )
}

@Composable
internal fun IntroPreview(
    state: OnboardingAsoEmailViewState
) {
    IntroLayout(
        state = state
    )
}
