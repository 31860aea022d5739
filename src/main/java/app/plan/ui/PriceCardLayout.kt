/*
 * Lays out a plan price card as a column of three parts: a title row with an optional
 * parenthesized subtitle and an indicator pushed to the right edge, a price line followed by its
 * trailing label, and a description below. Main text uses the theme's token primary color and the
 * added parts its secondary text color, so the title and price lines each mix two colors in one
 * annotated string. rowPadding gives the padding used around such a card row.
 */
@file:JvmName("PriceCardLayout")

package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import theme.ThemeColors
import theme.ThemeLocals

/** The padding around a plan card row: grid6 at the sides, grid4 above and below. */
fun rowPadding(modifier: Modifier, dimens: theme.Dimens): Modifier =
    modifier.padding(horizontal = dimens.grid6, vertical = dimens.grid4)

@Composable
fun PriceCard(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    price: String,
    trailingPriceLabel: String,
    description: String,
    indicatorIcon: @Composable () -> Unit,
) {
    // Read here only for the grid4 gap placed above the description.
    val d = ThemeLocals.LocalAppColors.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // Title, followed by the subtitle in parentheses when there is one
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Both branches show the title in the same h6 style and color, so a null subtitle only
            // drops the parenthesized part.
            if (subtitle == null) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.h6,
                    color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors),
                )
            } else {
                Text(
                    buildAnnotatedString {
                        withStyle(
                            MaterialTheme.typography.h6.toSpanStyle()
                                .copy(
                                    color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors),
                                ),
                        ) {
                            append(title)
                        }
                        withStyle(
                            MaterialTheme.typography.h6.toSpanStyle()
                                .copy(
                                    color = ThemeColors.getSecondaryTextColor(MaterialTheme.colors),
                                ),
                        ) {
                            // For title "Plus" and subtitle "Annual" the row reads "Plus
                            // (Annual)", with the space and parentheses in the secondary color.
                            append(" ($subtitle)")
                        }
                    },
                )
            }
            // The weighted spacer takes all width the title leaves, so the indicator sits at the
            // row's end however long the title is.
            Spacer(Modifier.weight(1f))

            Box(modifier = Modifier.align(Alignment.Top)) { indicatorIcon() }
        }
        // Price and label share one Text; price "$4.99" and label "per month" read "$4.99 per
        // month", the label part in the secondary color.
        Text(
            buildAnnotatedString {
                withStyle(
                    MaterialTheme.typography.body2
                        .copy(
                            color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors),
                        ).toSpanStyle(),
                ) {
                    append(price)
                }
                withStyle(
                    MaterialTheme.typography.body2
                        .copy(
                            color = ThemeColors.getSecondaryTextColor(MaterialTheme.colors),
                        ).toSpanStyle(),
                ) {
                    append(" $trailingPriceLabel")
                }
            },
        )

        Text(
            description,
            modifier = Modifier.padding(top = d.grid4),
            color = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors),
            style = MaterialTheme.typography.body2,
        )
    }
}
