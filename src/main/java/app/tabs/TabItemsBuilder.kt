/*
 * Builds the grid cell at a given index. It looks up the screen, collects the screen's badge flow
 * only while the lifecycle is at least started, and renders a TabItem inside the pressed ripple
 * theme.
 */
package app.tabs

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.ContactsTabBadgeState
import com.seldezo.ui.ListPageBase
import com.seldezo.ui.ListPageTypes
import kotlinx.coroutines.flow.StateFlow
import theme.ThemeColors

/**
 * Builds the grid item for the screen at the given index.
 */
internal class TabItemsBuilder(
    private val screens: ArrayList<ListPageBase>,
    private val onLongClick: ((ListPageTypes) -> Unit)?,
    private val onClick: ((ListPageTypes) -> Unit)?,
    private val selectedTab: State<ListPageTypes?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within screens, or the ArrayList lookup throws.
        val screen = screens[index]
        // A screen without a stateFlow gets a null badge. The cast assumes the flow emits
        // ContactsTabBadgeState values.
        val badge = (screen.stateFlow as StateFlow<ContactsTabBadgeState?>?)?.collectAsStateWithLifecycle()?.value

        ThemeColors.PressedRippleTheme {
            TabItem(onLongClick, screen, onClick, selectedTab, badge)()
        }
    }
}
