/*
 * Shows an illustration loaded from a resource id, with a title below it and, when the data has
 * one, a centered subtitle. All three values come from MainIllustrationWithTextData. The column
 * fills the width and centers its children on both axes. Padding is taken from the grid values of
 * ThemeLocals.LocalAppColors.
 */
package app.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.ThemeLocals
import theme.getPrimaryTextColor
import theme.getSecondaryTextColor
import ui.model.MainIllustrationWithTextData

@Composable
fun imageTextColumn(modifier: Modifier, data: MainIllustrationWithTextData) {
    val dimens = ThemeLocals.LocalAppColors.current
    // fillMaxWidth is applied after the caller's modifier, so the column always spans the width it
    // is given.
    return Column(
        modifier = modifier.fillMaxWidth(),
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) onEnter@{
        // The grid8 horizontal padding narrows the image on both sides.
        Image(
            painter = painterResource(data.illustration),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = dimens.grid8)
        )
        val h5 = MaterialTheme.typography.h5
        val primaryColor = MaterialTheme.colors.getPrimaryTextColor()
        // The two paddings add up, giving grid6 above the title and grid4 on each side of it.
        val modifier = Modifier.padding(top = dimens.grid6).padding(horizontal = dimens.grid4)
        Text(
            text = data.title,
            modifier = modifier,
            color = primaryColor,
            style = h5
        )
        val subtitle = data.subtitle
        // With no subtitle the column ends after the title, and nothing else is emitted.
        if (subtitle == null) {
            return@onEnter
        }
        // copy keeps body1's other attributes and changes only the size to 16sp.
        val style = MaterialTheme.typography.body1.copy(fontSize = 16.sp)
        val secondaryColor = MaterialTheme.colors.getSecondaryTextColor()
        val subtitleModifier = Modifier.padding(top = dimens.grid4).padding(horizontal = dimens.grid4)
        // Only the subtitle sets TextAlign.Center, so wrapped subtitle lines stay centered. The
        // title keeps the default alignment.
        return@onEnter Text(
            text = subtitle,
            modifier = subtitleModifier,
            color = secondaryColor,
            textAlign = TextAlign.Center,
            style = style
        )
    }
}
