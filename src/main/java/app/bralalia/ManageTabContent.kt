/*
 * Lays out the manage tab as a centered column with a bold title, a subtitle, a grid4 spacer and
 * then a carousel of five card pages. Each page is a lambda that calls AsoCarouselCardContent with
 * the strings and its own index, so the page order follows the list order. The column fills the
 * width, wraps its height, and sits on the theme's view background.
 */
package app.bralalia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.localization.LocalizedStrings
import app.sections.PagerWithIndicator
import theme.Dimens
import theme.ThemeColors

/**
 * Holds only strings and dimensions and keeps no state, so each composition rebuilds the whole
 * layout from these two.
 */
class ManageTabContent(
    private val strings: LocalizedStrings,
    private val dimens: Dimens,
) {

    /**
     * Both texts and the column background read from the current MaterialTheme, so a theme change
     * at the call site restyles them.
     */
    @Composable
    fun Content() {
        // A new list of page lambdas is built on each recomposition, because listOf is called
        // inside this block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(ThemeColors.getViewBackground(MaterialTheme.colors)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the title gets grid4 horizontal padding. The subtitle has none, so the two can
            // wrap at different widths on narrow screens.
            Text(
                modifier = Modifier.padding(
                    horizontal = dimens.grid4,
                ),
                text = strings.getString("manage_tab_title"),
                color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )

            // The subtitle uses the subtitle color and the body2 style without a bold weight,
            // which sets it apart from the h6 bold title.
            Text(
                text = strings.getString("manage_tab_subtitle"),
                color = ThemeColors.getSubtitleTextColor(MaterialTheme.colors),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )

            // The carousel below passes 4000L positionally after named arguments. Kotlin allows
            // this only while pageList and modifier stay its first two parameters, in that order. The
            // cards use indices 0 to 4, one per page.
            Spacer(Modifier.height(dimens.grid4))

            // Carousel of cards
            PagerWithIndicator(
                pageList = listOf(
                    { AsoCarouselCardContent(strings, 0) },
                    { AsoCarouselCardContent(strings, 1) },
                    { AsoCarouselCardContent(strings, 2) },
                    { AsoCarouselCardContent(strings, 3) },
                    { AsoCarouselCardContent(strings, 4) },
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                4000L,
            )
        }
    }
}
