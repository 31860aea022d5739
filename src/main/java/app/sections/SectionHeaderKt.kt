/*
 * Draws a one-line, uppercase section header on a full-width band filled with the hint color. The
 * band's minimum height and padding come from dimension resources. SectionHeaderKt exposes the
 * same header to callers that hold a Composer and changed flags, by running the composable body
 * directly in that composer.
 */
package app.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.resources.Dimens
import theme.getHintColor
import java.util.Locale

@Composable
fun sectionHeader(text: String) {
    // heightIn sets only a minimum, so the band can still grow. The padding is applied after the
    // background, so it falls inside the colored area. Alignment.CenterStart puts the text at the
    // start edge and centers it vertically.
    return Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(Dimens.contacts_section_height))
            .background(
                color = getHintColor(
                    MaterialTheme.colors
                )
            )
            .padding(all = dimensionResource(Dimens.contacts_section_padding)),
        Alignment.CenterStart
    ) onEnter@{
        // Locale.ROOT makes the uppercasing independent of the device locale, so the same input
        // always gives the same header text.
        val text = text.uppercase(Locale.ROOT)
        // maxLines 1 with Ellipsis cuts off a long header with an ellipsis instead of wrapping it.
        return@onEnter Text(
            text = text,
            modifier = Modifier.wrapContentHeight(),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}

/** sectionHeader under the name that restart blocks and list items call, with the composer they hold. */
object SectionHeaderKt {
    /**
     * composer and changed are passed on unchanged to the body that draws the header.
     */
    @JvmStatic
    fun SectionHeader(text: String, composer: Composer, changed: Int) =
        runComposable(composer, changed) { sectionHeader(text) }

    /** Runs a composable body in the composition that composer belongs to. */
    private fun runComposable(composer: Composer, changed: Int, body: @Composable () -> Unit) {
        // The cast treats the composable lambda as a plain function of the composer and the
        // changed flags, so it can be called directly with the values the caller holds.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
