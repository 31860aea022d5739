/*
 * Draws an empty-state card that stacks an illustration, a title and a description in a column,
 * centered horizontally. The card sits on a rounded, filled background. Spacing and the corner
 * radius come from the grid values of ThemeLocals.LocalAppColors, and the text styles and colors
 * come from MaterialTheme. The caller's modifier is appended after the card's own background,
 * sizing and padding.
 */
@file:JvmName("EmptyStateKt")

package app.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import theme.ThemeLocals
import theme.getSecondaryTextColor
import theme.getTitleTextStyle

// Java screens call it by this name, with a null modifier for none.
@Composable
@JvmName("emptyState")
fun emptyState(
    modifier: Modifier?,
    illustration: Painter,
    title: String,
    description: String,
    backgroundColor: Color
) {
    // The grid values read here set the corner radius, the inner padding and the gap below the
    // image.
    val dimens = ThemeLocals.LocalAppColors.current
    // Background comes before padding, so the padding lies inside the colored shape. The caller's
    // modifier is chained last, so it acts inside that padding. A null modifier becomes the empty
    // Modifier and adds nothing. This local shadows the parameter of the same name.
    val modifier = Modifier.background(
        color = backgroundColor,
        shape = RoundedCornerShape(dimens.grid2)
    ).wrapContentHeight().fillMaxWidth().padding(all = dimens.grid6).then(modifier ?: Modifier)
    return Column(
        modifier = modifier,
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) onEnter@{
        // A null contentDescription leaves the image out of accessibility. ContentScale.Fit scales
        // the image to fit its bounds while keeping its aspect ratio.
        Image(
            painter = illustration,
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(dimens.grid4))
        // The title fills the width, and its grid2 bottom padding is the only space between the
        // title and the description.
        val modifier = Modifier.fillMaxWidth().padding(bottom = dimens.grid2)
        val style = MaterialTheme.typography.getTitleTextStyle()
        Text(
            text = title,
            modifier = modifier,
            color = MaterialTheme.colors.onBackground,
            style = style
        )
        val modifier2 = Modifier.fillMaxWidth()
        val body1 = MaterialTheme.typography.body1
        // The description uses body1 with the secondary text color, so it reads as weaker than the
        // title.
        Text(
            text = description,
            modifier = modifier2,
            color = MaterialTheme.colors.getSecondaryTextColor(),
            style = body1
        )
    }
}
