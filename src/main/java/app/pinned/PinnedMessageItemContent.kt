package app.pinned

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.account2.UiEventHandler
import theme.ThemeColors

/**
 * The title, description and, for image items, the picture of the pinned item at [index].
 */
@Composable
fun PinnedMessageItemContent(
    items: List<PinnedMessageDisplayItem>,
    index: Int,
    onItemClick: UiEventHandler?
) {
    // An index outside the list draws nothing instead of throwing.
    val item = items.getOrNull(index) ?: return
    val typography = MaterialTheme.typography
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weighted text column takes whatever width the optional bitmap leaves.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            item.title?.let { Text(it, style = ThemeColors.getCaptionTextStyle(typography)) }
            item.description?.let {
                // Type 512 descriptions use the tertiary text colour; every other type keeps
                // plain body2.
                val style = typography.body2.run { if (item.isTypeFiveTwelve) copy(color = ThemeColors.getTertiaryTextColor(MaterialTheme.colors)) else this }
                // The description is cut to one line with an ellipsis; the title has no line
                // limit.
                Text(it, style = style, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
        // Only type 8 items show a bitmap, and only when there is a handler to load it.
        if (item.isTypeEight && onItemClick != null) {
            showBitmap(item.historyItem, onItemClick)
        }
    }
}
