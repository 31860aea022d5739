/*
 * Draws the invite-required screen as a Compose column that fills the available width and height.
 * The column shows a theme-dependent illustration with the state's title and subtitle, followed by
 * a panel of two CTA buttons. Clicks go to InviteRequiredClickHandler, with kind 0 for the primary
 * button and kind 1 for the secondary, and both share the same fragment and state. Labels and the
 * primary enabled flag are read from the state on each recomposition.
 */
package app.galrovan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.action.InviteRequiredViewState
import app.sections.imageTextColumn
import app.sections.showCtaButtons
import ui.model.ActionPanelCta
import ui.model.MainIllustrationWithTextData
import app.theme.tertiaryTextColor
import com.seldezo.R
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment

class InviteRequiredContent(
    private val isLightTheme: Boolean,
    private val state: InviteRequiredViewState,
    private val fragment: InviteRequiredFragment
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top
        ) {
            // isLightTheme chooses between the light and dark variants of the join-team drawable.
            val image =
                if (isLightTheme) R.drawable.join_team_light else R.drawable.join_team_dark

            // weight(1f) gives the illustration block all the height left over after the buttons
            // are measured, which keeps the buttons at the bottom.
            imageTextColumn(
                Modifier.weight(1f),
                MainIllustrationWithTextData(image, state.title, state.subtitle)
            )

            // Only the primary button's enabled flag comes from the state, through
            // primaryCtaEnabled.
            val primaryCta = ActionPanelCta(
                label = state.primaryCtaLabel,
                enabled = state.primaryCtaEnabled,
                onClick = InviteRequiredClickHandler(fragment, state, 0)
            )

            // The secondary CTA uses the tertiary text colour and is passed enabled = true.
            val secondaryCta = ActionPanelCta(
                label = state.secondaryCtaLabel,
                labelColor = MaterialTheme.colors.tertiaryTextColor,
                enabled = true,
                onClick = InviteRequiredClickHandler(fragment, state, 1)
            )

            showCtaButtons(
                null,
                primaryCta,
                secondaryCta,
                null
            )
        }
    }
}
