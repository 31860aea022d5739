/*
 * Draws a tab's optional bitmap tinted by selection. The icon uses the primary text color when the
 * screen's type equals the selected tab value, and the subtitle color otherwise.
 */
package app.tabs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import com.seldezo.ui.ListPageBase
import com.seldezo.ui.ListPageTypes
import theme.ThemeColors

/**
 * Displays a bitmap image in a box
 */
internal class BadgeIcon(
    private val bitmap: ImageBitmap?,
    private val screen: ListPageBase,
    private val selectedTab: State<ListPageTypes?>
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // A null bitmap draws nothing, so the badged box shows only its badge.
        bitmap?.let {
            // The tint reads selectedTab.value during composition, so a change of the selected tab
            // recomposes the icon with the other color.
            Image(
                painter = BitmapPainter(it),
                contentDescription = "",
                modifier = Modifier.wrapContentSize(),
                colorFilter = ColorFilter.tint(color = if (screen.type == selectedTab.value) ThemeColors.getPrimaryTextColor(MaterialTheme.colors) else ThemeColors.getSubtitleTextColor(MaterialTheme.colors))
            )
        }
    }
}
