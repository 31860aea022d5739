/*
 * Renders one tab as a clickable column with a badged icon above a single-line caption. A tap and
 * a long press each report the screen's type through ScreenTypeCallback to onClick or onLongClick.
 * Either report is skipped when its handler is null. The icon and the caption share one color
 * rule: primary text color when the screen's type matches the selected tab value, subtitle color
 * otherwise.
 */
package app.tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.BadgedBox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.graphics.drawable.toBitmap
import app.ui.DimenIds
import com.seldezo.ui.ContactsTabBadgeState
import com.seldezo.ui.ListPageBase
import com.seldezo.ui.ListPageTypes
import onboarding.BadgeOrLabelContent
import theme.ThemeColors

/**
 * Displays the contents of the tab
 */
internal class TabItem(
    private val onLongClick: ((ListPageTypes) -> Unit)?,
    private val screen: ListPageBase,
    private val onClick: ((ListPageTypes) -> Unit)?,
    private val selectedTab: State<ListPageTypes?>,
    private val badge: ContactsTabBadgeState?
) {
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    operator fun invoke() {
        // Modifier order matters. Background and clickable come before padding, so the padded
        // margin is also colored and responds to taps. The minimum height keeps short tabs at the
        // grid9 dimension.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.getActionBarColor(MaterialTheme.colors))
                .defaultMinSize(minHeight = dimensionResource(DimenIds.grid9))
                .combinedClickable(
                    onClick = ScreenTypeCallback(onClick, screen),
                    onLongClick = ScreenTypeCallback(onLongClick, screen)
                )
                .padding(
                    horizontal = dimensionResource(DimenIds.grid1),
                    vertical = dimensionResource(DimenIds.contact_list_nav_vertical_padding)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The screen's drawable is converted to a bitmap on each composition. A null drawable,
            // or any exception during conversion, yields a null icon, and the tab then shows only
            // its badge and caption.
            val icon: ImageBitmap? = try {
                screen.emptyIcon?.toBitmap()?.asImageBitmap()
            } catch (_: Exception) {
                null
            }

            // The badge slot is filled by BadgeOrLabelContent built from the badge state and 2.
            // The content slot receives the icon, with this BoxScope passed on.
            BadgedBox(
                badge = { BadgeOrLabelContent(badge, 2)() },
                modifier = Modifier.wrapContentSize(),
                content = { BadgeIcon(icon, screen, selectedTab)(this) }
            )

            // Captions wider than the tab are cut to a single line ending in an ellipsis.
            Text(
                text = screen.tabText,
                color = if (screen.type == selectedTab.value) ThemeColors.getPrimaryTextColor(MaterialTheme.colors) else ThemeColors.getSubtitleTextColor(MaterialTheme.colors),
                style = MaterialTheme.typography.caption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
