/*
 * Builds a composable lambda but does not run it. The caller gets a function to invoke later
 * inside composition, so painterResource and the MaterialTheme values are only read when that
 * lambda is composed. The layout is a full-width image above a padded column holding the title,
 * subtitle, bullet rows and terms text. A tap on the terms text is matched to a string annotation
 * at the tapped offset, and that annotation's item is passed to onTosLink.
 */
package app.signup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.Dimens
import theme.subtitleColor
import theme.subtitleStyle
import theme.titleColor

/**
 * Content of the signup consent form: header image, title and subtitle,
 * the bullet rows and the clickable terms text.
 */
fun signupFormContent(
    iconResId: Int,
    c: Dimens,
    tosText: AnnotatedString,
    onTosLink: (String) -> Unit,
    title: String,
    subtitle: String,
    bullets: List<Pair<Int, String>>
): @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxWidth()) {
        // FillWidth scales the image to the column width and keeps its aspect ratio, so its height
        // follows the drawable's proportions.
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = c.grid4)) {
            // Title and subtitle get a c.grid8 start inset on top of the outer grid4 padding. This
            // lines them up with the terms text, which uses the same start inset.
            Column(modifier = Modifier.padding(start = c.grid8)) {
                // The h6 style is copied with a medium weight, 0.15 sp letter spacing and a 24 sp
                // line height. Other typography values stay as the theme defines them.
                Text(
                    text = title,
                    style = MaterialTheme.typography.h6.copy(
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.15.sp,
                        lineHeight = 24.sp
                    ),
                    color = MaterialTheme.colors.titleColor()
                )
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.subtitleStyle(),
                    color = MaterialTheme.colors.subtitleColor()
                )
            }
            // spacedBy puts grid4 between the rows only. The vertical padding adds another grid4
            // above the first row and below the last.
            Column(
                modifier = Modifier.padding(vertical = c.grid4),
                verticalArrangement = Arrangement.spacedBy(c.grid4)
            ) {
                // Each pair is split into an icon resource and a label. An empty list leaves an
                // empty column, which still takes up its vertical padding.
                for ((iconRes, label) in bullets) {
                    IconLabelRow(Modifier.fillMaxWidth(), iconRes, label)
                }
            }
            val tosTextModifier = Modifier.padding(start = c.grid8, top = c.grid2).fillMaxWidth()
            // getStringAnnotations(offset, offset) returns annotations of any tag that cover the
            // tapped character. Only the first one is used, and a tap outside every annotation
            // does nothing.
            ClickableText(
                text = tosText,
                modifier = tosTextModifier,
                onClick = { offset ->
                    tosText.getStringAnnotations(offset, offset).firstOrNull()?.let { onTosLink(it.item) }
                }
            )
        }
    }
}
