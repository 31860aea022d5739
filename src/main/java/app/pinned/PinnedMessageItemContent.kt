package app.pinned

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.account2.UiEventHandler
import theme.ThemeColors

class PinnedMessageItemContent(
    private val items: List<PinnedMessageDisplayItem>,
    private val onItemClick: UiEventHandler
) : (AnimatedContentScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, index: Int, composer: Composer, changed: Int) {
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
            // Only type 8 items show a bitmap.
            if (item.isTypeEight) {
                item.historyItem.showBitmap(onItemClick)
            }
        }
    }
}
