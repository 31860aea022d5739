/*
 * Draws a dialog screen through ThreeSectionLayout: an image on top, a centered title and body in
 * the middle, and two full-width buttons in the footer. Spacing comes from the grid values read
 * from LocalAppColors, and text colors come from theme helpers on MaterialTheme.colors. The first
 * button has a border in the primary button color and forwards its action as a SwitchAction. The
 * second button is transparent and forwards a DispatchCallback.
 */
package app.invite

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.core.DispatchCallback
import app.dispatch2.SwitchAction
import app.sections.ThreeSectionLayout
import app.sections.coloredButton
import app.sections.textButton
import theme.LocalAppColors
import theme.getPrimaryButtonColor
import theme.getPrimaryTextColor
import theme.getSecondaryTextColor
import theme.getTertiaryTextColor

/**
 * secondaryEnabled only changes the second button's text color; its click action is passed either
 * way.
 */
@Composable
fun showDialog(
    modifier: Modifier,
    @DrawableRes imageId: Int,
    primaryText: String,
    secondaryText: String,
    primaryButtonText: String,
    primaryEnabled: Boolean,
    tertiaryButtonText: String,
    secondaryEnabled: Boolean,
    primaryCallback: SwitchAction,
    secondaryCallback: DispatchCallback
) {
    // The composition local supplies grid4 for every padding here and grid12 for both button
    // heights.
    val colors = LocalAppColors.current
    ThreeSectionLayout(
        modifier = modifier.padding(horizontal = colors.grid4),
        imageContent = {
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = colors.grid4),
                painter = painterResource(id = imageId),
                contentDescription = null
            )
        },
        middleContent = {
            Column(
                modifier = Modifier
                    .padding(top = colors.grid4)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = primaryText,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.getPrimaryTextColor(),
                    style = MaterialTheme.typography.h5
                )
                // The body sits one grid4 step below the title.
                Text(
                    modifier = Modifier
                        .padding(top = colors.grid4)
                        .fillMaxWidth(),
                    text = secondaryText,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.getSecondaryTextColor(),
                    style = MaterialTheme.typography.body2
                )
            }
        },
        footerContent = {
            Column(
                modifier = Modifier.padding(top = colors.grid4),
                verticalArrangement = Arrangement.Top
            ) {
                // Bottom padding separates the two buttons. The text is white over a border in the
                // primary button color, and primaryEnabled is passed on to this button.
                textButton(
                    Modifier
                        .padding(bottom = colors.grid4)
                        .fillMaxWidth(),
                    buttonHeight = colors.grid12,
                    isEnabled = primaryEnabled,
                    buttonText = primaryButtonText,
                    borderColor = MaterialTheme.colors.getPrimaryButtonColor(),
                    buttonTextColor = Color.White,
                    dialogAction = primaryCallback
                )

                // No enabled flag is passed here, so the click stays wired even when
                // secondaryEnabled is false; only the color reflects that flag.
                coloredButton(
                    Modifier.fillMaxWidth(),
                    buttonHeight = colors.grid12,
                    style = MaterialTheme.typography.button,
                    text = tertiaryButtonText,
                    buttonColor = Color.Transparent,
                    textColor = if (secondaryEnabled) {
                        MaterialTheme.colors.getTertiaryTextColor()
                    } else {
                        // Disabled text uses Material's disabled content color for text buttons,
                        // so it matches other disabled text buttons.
                        ButtonDefaults.textButtonColors().contentColor(enabled = false).value
                    },
                    clickAction = secondaryCallback
                )
            }
        }
    )
}
