/*
 * Draws one row of a device list from a DeviceItem, picking one of two layouts by its runtime
 * subtype. A PairedDevice row shows an icon, the name, an optional second line and a trailing text
 * button that alone fires onClick. An UnPairedDevice row makes the whole row clickable with a
 * ripple and adds a spinner while showProgress is set. Colours in both layouts switch on
 * MaterialTheme.colors.isLight, and the only state held across recompositions is the remembered
 * interaction source of the clickable row.
 */
package app.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ResourceIds
import onboarding.BadgeOrLabelContent
import theme.Dimens
import theme.bodyTextStyle
import theme.mutedColor
import bluetooth.discovery.PairedDevice
import bluetooth.discovery.UnPairedDevice
import bluetooth.discovery.DeviceItem

/**
 * The caller owns the click handling: onClick is passed straight through, to the button for paired
 * rows and to the whole row for unpaired ones. A DeviceItem of neither subtype matches no branch
 * and emits nothing.
 */
@Composable
internal fun ItemRow(state: DeviceItem, dimen: Dimens, onClick: () -> Unit) {

    when (state) {
        is PairedDevice -> {
            // This row has no clickable modifier, so taps on the icon or the name do nothing; only
            // the TextButton below reacts.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimen.spaceMedium),
                horizontalArrangement = Arrangement.Start
            ) {
                // Modifier order sets the shape: outer padding keeps the circle off the row edges,
                // then the background is painted on a 40dp square, and the inner padding shrinks
                // only the glyph. With RoundedCornerShape(50) every corner is 50 percent, so the
                // 40dp square becomes a circle.
                Icon(
                    painter = painterResource(state.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            top = dimen.spaceMedium,
                            end = dimen.spaceExtraSmall,
                            bottom = dimen.spaceMedium
                        )
                        .background(
                            if (MaterialTheme.colors.isLight) {
                                // Background tone for the icon circle in a light theme.
                                colorResource(id = ResourceIds.B90)
                            } else {
                                // Background tone for the icon circle in a dark theme.
                                colorResource(id = ResourceIds.B25)
                            },
                            shape = RoundedCornerShape(50)
                        )
                        .size(40.dp)
                        .padding(dimen.spaceSmall),
                    tint = if (MaterialTheme.colors.isLight) {
                        // The icon tint follows the same light or dark split as the circle behind
                        // it.
                        colorResource(id = ResourceIds.B50)
                    } else {
                        colorResource(id = ResourceIds.B60)
                    }
                )

                // In a Row the unweighted icon and button are measured first, and weight(1f) gives
                // this column the width that is left, so a long name wraps instead of pushing the
                // button off screen.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(start = dimen.spaceExtraSmall)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.displayName,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(vertical = dimen.spaceExtraSmall),
                        color = MaterialTheme.colors.onPrimary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyTextStyle
                    )
                    // The second line appears only when showConnectionStatus is true; otherwise
                    // the column holds just the name and stays centred vertically.
                    if (state.showConnectionStatus) {
                        Text(
                            text = state.lineTwoText,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body1.copy(
                                color = MaterialTheme.colors.secondary.copy(alpha = 0.7f),
                                fontWeight = FontWeight.Normal
                            )
                        )
                    }
                }
                // Vertical centring lines the button up with the text column, whatever height the
                // icon padding gives the row.
                TextButton(
                    onClick = onClick, modifier = Modifier
                        .padding(start = dimen.spaceMedium)
                        .align(Alignment.CenterVertically)
                ) {
                    // A paired row's button shows its unpair label.
                    BadgeOrLabelContent(state, 1).invoke()
                }
            }
        }

        is UnPairedDevice -> {
            // Because clickable comes before padding, the touch target and ripple span the full
            // row width, horizontal padding included. The interaction source is remembered inside
            // this branch, so it is kept across recompositions only while the item stays an
            // UnPairedDevice.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClickLabel = null,
                        role = null,
                        onClick = onClick
                    )
                    .fillMaxWidth()
                    .padding(horizontal = dimen.spaceMedium),
                horizontalArrangement = Arrangement.Start
            ) {
                // Same circular icon layout as the paired row, but the tint is the theme's muted
                // colour in both light and dark themes.
                Icon(
                    painter = painterResource(state.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            top = dimen.spaceMedium,
                            end = dimen.spaceExtraSmall,
                            bottom = dimen.spaceMedium
                        )
                        .background(
                            if (MaterialTheme.colors.isLight) {
                                // Background tone for the icon circle in a light theme.
                                colorResource(id = ResourceIds.K95)
                            } else {
                                // Background tone for the icon circle in a dark theme.
                                colorResource(id = ResourceIds.K20)
                            },
                            shape = RoundedCornerShape(50)
                        )
                        .size(40.dp)
                        .padding(dimen.spaceSmall),
                    tint = MaterialTheme.colors.mutedColor
                )

                // Here the weighted column also gives up space to the spinner, which is measured
                // before it when showProgress is true.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(start = dimen.spaceExtraSmall)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.displayName,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(vertical = dimen.spaceExtraSmall),
                        color = if (!MaterialTheme.colors.isLight && !state.showProgress) {
                            MaterialTheme.colors.onPrimary
                        } else {
                            MaterialTheme.colors.onPrimary
                        },
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyTextStyle
                    )
                }
                // The spinner is shown only while showProgress is true, and the row stays
                // clickable the whole time.
                if (state.showProgress) {
                    // The 24dp size keeps the spinner smaller than the 40dp icon circle, so it
                    // does not make the row taller.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(24.dp),
                        color = MaterialTheme.colors.secondaryVariant,
                        strokeWidth = 3.dp
                    )
                }
            }
        }
    }
}
