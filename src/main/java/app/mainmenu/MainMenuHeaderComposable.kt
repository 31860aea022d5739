/*
 * Draws the main menu header's action as an AppButton. The button takes its minimum height from a
 * dimension resource and its text and background colours from the current MaterialTheme, and
 * clicks go straight to the caller's handler.
 */
package app.mainmenu

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.resources.R
import app.sections.AppButton
import app.theme.enabledButtonBackground
import app.theme.primaryText

@Composable
public fun MainMenuHeaderComposable(text: String, onClickHandler: () -> Unit) {
    // defaultMinSize sets only a lower bound, so longer text can still make the button taller.
    val modifier = Modifier.defaultMinSize(
        minHeight = dimensionResource(R.dimen.main_menu_profile_edit_height)
    )
    val primaryTextColor = primaryText(MaterialTheme.colors)
    val enabledButtonBackgroundColor = enabledButtonBackground(MaterialTheme.colors)
    AppButton(
        modifier = modifier,
        text = text,
        textColor = primaryTextColor,
        backgroundColor = enabledButtonBackgroundColor,
        onClick = onClickHandler
    )
}
