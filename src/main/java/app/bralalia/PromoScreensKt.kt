/*
 * Draws two promo layouts with Jetpack Compose: PromoScreen puts a localized title, subtitle and
 * button inside an AlertDialogHost, while PromoContent sets a caller-supplied image beside
 * caller-supplied text and a button. Spacing comes from the grid values of LocalAppColors.current
 * and colours from helpers on MaterialTheme.colors, so both layouts follow the current theme.
 * Button clicks go to optional callbacks, and a null callback turns the click into a no-op.
 */
@file:JvmName("PromoScreensKt")

package app.bralalia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import dialog.AlertDialogHost
import app.localization.LocalizedStrings
import app.sections.AppButtons
import theme.AppColors
import theme.LocalAppColors
import theme.getDividerColor
import theme.getPrimaryTextColor
import theme.getSubtitleTextColor
import theme.getViewBackground

/**
 * Reads the grid spacing once and passes the body and footer as lambdas to AlertDialogHost,
 * together with a full-width modifier carrying the view background and grid4 padding, and
 * top-centre alignment.
 */
@Composable
@JvmName("promoWithStrings")
fun PromoScreen(languageManager: LocalizedStrings, onClose: (() -> Any?)?) {
    val dimens = LocalAppColors.current
    val modifier = Modifier.fillMaxWidth().background(getViewBackground(MaterialTheme.colors)).padding(dimens.grid4)
    AlertDialogHost(modifier,
        Alignment.TopCenter,
        { PromoBody(languageManager, dimens) },
        { PromoFooter(dimens, languageManager, onClose) })
}

// The promo's title and subtitle, centred
@Composable
fun PromoBody(languageManager: LocalizedStrings, dimens: AppColors) {
    val colors = MaterialTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and subtitle come from fixed keys in languageManager. A gap of grid2 below the
        // title and grid4 below the subtitle separates them from the footer.
        Text(
            text = languageManager.getString("manage_tab_title"),
            modifier = Modifier.padding(bottom = dimens.grid2),
            color = colors.getPrimaryTextColor(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Text(
            text = languageManager.getString("manage_tab_subtitle"),
            modifier = Modifier.padding(bottom = dimens.grid4),
            color = colors.getSubtitleTextColor(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}

// The promo's action button; with a null onClose a click does nothing
@Composable
fun PromoFooter(dimens: AppColors, languageManager: LocalizedStrings, onClose: (() -> Any?)?) {
    // The button is always enabled, fills the width and is grid12 tall, with white text on the
    // divider colour. The button in PromoContent uses the same styling.
    AppButtons.textButton(
        modifier = Modifier.fillMaxWidth(),
        height = dimens.grid12,
        enabled = true,
        text = languageManager.getString("manage_tab_action_button"),
        backgroundColor = getDividerColor(MaterialTheme.colors),
        textColor = Color.White,
        onClick = { onClose?.invoke() }
    )
}

// Image beside a title, a subtitle and a call-to-action button
@Composable
@JvmName("promoWithIllustration")
fun PromoContent(imageRes: Int, title: String, subtitle: String, ctaText: String, onCta: (() -> Any?)?) {
    val dimens = LocalAppColors.current
    val colors = MaterialTheme.colors
    // Both children carry weight(1f), so the image and the text column each take half of the row's
    // width after the grid4 padding.
    Row(
        modifier = Modifier.fillMaxSize().background(getViewBackground(colors)).padding(dimens.grid4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left: logo
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(bottom = dimens.grid4).weight(1f)
        )
        // Right: text and button
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same styles and spacing as PromoBody, but shows the caller's title and
            // subtitle instead of localized keys.
            Text(
                text = title,
                modifier = Modifier.padding(bottom = dimens.grid2),
                color = colors.getPrimaryTextColor(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            Text(
                text = subtitle,
                modifier = Modifier.padding(bottom = dimens.grid4),
                color = colors.getSubtitleTextColor(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

            // This is the same button as PromoFooter, and a null onCta leaves the click a no-op.
            AppButtons.textButton(
                modifier = Modifier.fillMaxWidth(),
                height = dimens.grid12,
                enabled = true,
                text = ctaText,
                backgroundColor = getDividerColor(colors),
                textColor = Color.White,
                onClick = { onCta?.invoke() }
            )
        }
    }
}
