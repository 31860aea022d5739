/*
 * Shows a list of composable pages in a horizontal pager that moves to the next page on a timer,
 * with a row of dots below it. The pager state sets both the page shown and which dot gets the
 * primary theme color. The pager's dragged state and a remembered source's pressed state decide
 * whether the auto-scroll coroutine runs. Theme colors and spacing come from MaterialTheme and
 * ThemeLocals at each composition.
 */
package app.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import theme.Dimens
import theme.ThemeColors
import theme.ThemeLocals

@Composable
public fun PagerWithIndicator(
    pageList: List<@Composable () -> Unit>,
    modifier: Modifier,
    delayMillis: Long,
) {
    val themeColors: Colors = MaterialTheme.colors
    val dimensions: Dimens = ThemeLocals.LocalAppColors.current

    val count = pageList.size
    // The page count lambda returns the list size read at this composition.
    val pagerState = rememberPagerState(pageCount = { count })

    val interactionSource = remember { MutableInteractionSource() }
    val isUserDragging by pagerState.interactionSource.collectIsDraggedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()

    // Auto-scroll only while the user is neither dragging nor pressing
    if (!isUserDragging && !isPressed) {
        LaunchedEffect(pagerState, interactionSource) {
            while (true) {
                // The wait happens before each step, so the first automatic move comes delayMillis
                // after the effect starts.
                delay(delayMillis)
                // The page index wraps at the end. With 3 pages it goes 0 → 1 → 2 → 0.
                val nextPage = if (pagerState.currentPage + 1 < pageList.size) pagerState.currentPage + 1 else 0
                // animateScrollToPage suspends until the animation ends, so each interval is
                // delayMillis plus the animation time.
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }

    // The caller's modifier is chained after fillMaxSize and the background, so it applies on top
    // of them instead of replacing them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.getViewBackground(themeColors))
            .then(modifier),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dimensions.grid2),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            HorizontalPager(
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                pageList[page]()
            }

            Spacer(modifier = Modifier.height(dimensions.grid1))

            Row(
                modifier = Modifier.wrapContentSize().padding(dimensions.grid4),
                horizontalArrangement = Arrangement.spacedBy(dimensions.grid1)
            ) {
                // There is one dot per page. Only the dot at currentPage is colored, so the
                // highlight follows the page as soon as currentPage changes.
                repeat(pageList.size) { index ->
                    val color = if (pagerState.currentPage == index)
                        ThemeColors.getTokenPrimaryColor(themeColors) else Color.LightGray

                    Box(
                        modifier = Modifier
                            .size(dimensions.grid2)
                            .clip(CircleShape)
                            .background(color)
                    )
                }
            }
        }
    }
}
