/*
 * Lays out an onboarding page as an optional picture above a bold title and a plainer header line,
 * and isSheet switches between two forms. In sheet form the picture is drawn and both texts are
 * centred with tighter vertical padding. Otherwise no picture is drawn, and the texts start-align
 * under wider vertical padding.
 */
package onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.DimenIds

@Composable
fun LabeledImageContent(
    @DrawableRes res: Int,
    title: String,
    header: String,
    isSheet: Boolean
) {
    // The title and the header share this alignment, so both lines follow isSheet together.
    val itemsAlignment = Alignment.CenterHorizontally
    val textAlign = if (isSheet) TextAlign.Center else TextAlign.Start

    // The outer column only wraps its children's width, so its centring places the whole text
    // block; the inner column's Start alignment then lines the two texts up against each other.
    Column(
        horizontalAlignment = itemsAlignment,
        content = {
            if (isSheet) {
                // With weight(1f, fill = false) the column measures the texts first and gives the
                // picture only the height that is left, so a tall drawable shrinks instead of
                // pushing the texts out. ContentScale.Fit keeps the drawable's ratio, and with
                // room to spare the picture keeps its own size.
                Image(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(DimenIds.grid4),
                            bottom = dimensionResource(DimenIds.grid4)
                        )
                        .weight(1.0f, fill = false),
                    painter = painterResource(res),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }


            val contentModifier = when {
                // The vertical grid2 gap here adds to the picture's own grid4 bottom padding.
                isSheet -> {
                    Modifier
                        .padding(
                            top = dimensionResource(DimenIds.grid2),
                            bottom = dimensionResource(DimenIds.grid2)
                        )
                        .padding(horizontal = dimensionResource(DimenIds.grid4))
                }

                else -> {
                    // With no picture, the larger grid6 vertical padding alone spaces the texts
                    // from the column's edges.
                    Modifier.padding(
                        vertical = dimensionResource(DimenIds.grid6),
                        horizontal = dimensionResource(DimenIds.grid4),
                    )
                }
            }

            Column(
                contentModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (isSheet) Alignment.CenterHorizontally else Alignment.Start,
                content = {
                    Text(
                        textAlign = textAlign,
                        text = title,
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body2
                    )

                    Text(
                        textAlign = textAlign,
                        text = header,
                        color = MaterialTheme.colors.onSecondary,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.body2
                    )
                }
            )
        }
    )
}
