/*
 * Shows an onboarding email view state as a full-screen, centred stack of a theme-resolved
 * illustration, a title and a subtitle. Spacing comes from the passed Dimens, and colours come
 * from ThemeColors applied to the current MaterialTheme palette. The text comes from the view
 * state.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.aso.OnboardingAsoEmailViewState
import theme.Dimens
import theme.ThemeColors

/**
 * 居中显示插图、标题和副标题
 */
@Composable
internal fun ViewStateContent(
    dimens:     Dimens,
    viewState:  OnboardingAsoEmailViewState
) {

    // Arrangement.aligned(CenterVertically) keeps the three children together as one block in the
    // vertical middle rather than spreading them, and grid4 padding keeps that block off the
    // screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimens.grid4),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
    ) {
        // The illustration id goes through ThemeColors.resolveThemeResourceId before
        // painterResource, so the drawn image follows the theme. It spans the full width and keeps
        // its own height.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = dimens.grid4),
            painter = painterResource(
                id      = ThemeColors.resolveThemeResourceId(viewState.illustration),
            ),
            contentDescription = null
        )

        Text(
            modifier  = Modifier.padding(bottom = dimens.grid2),
            style     = MaterialTheme.typography.h5,
            color     = ThemeColors.getPrimaryTextColor(colors = MaterialTheme.colors),
            text      = viewState.title,
            textAlign = TextAlign.Center,
        )

        // The subtitle's grid4 bottom padding counts as part of the centred block, so the visible
        // group sits half of grid4 above the true centre.
        Text(
            modifier  = Modifier.padding(bottom = dimens.grid4),
            style     = MaterialTheme.typography.body1,
            color     = ThemeColors.getSubtitleTextColor(colors = MaterialTheme.colors),
            text      = viewState.subtitle,
            textAlign = TextAlign.Center,
        )
    }
}
