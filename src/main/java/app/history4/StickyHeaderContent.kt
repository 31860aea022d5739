/*
 * Draws a group's headerText in a Chip with top padding of the theme's grid1. It is declared on
 * LazyItemScope, so it can only be called inside lazy list item content.
 */
package app.history4

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.history.viewstate.HistoryItemGroupViewState
import theme.ThemeLocals

class StickyHeaderContent(private val headerItem: HistoryItemGroupViewState) {

    @Composable
    fun LazyItemScope.invoke() {
        Chip(
            headerItem.headerText,
            Modifier
                .padding(top = ThemeLocals.LocalAppColors.current.grid1),
        )
    }
}
