/*
 * Lays out the list-page tabs as a lazy vertical grid that fills the width and wraps its height.
 * It has one column per screen, and its content lambda is built by SwitchLambda from the screens,
 * handlers and selection state. The second overload lets callers pass the composer and changed
 * flags explicitly by routing through a stored composable lambda.
 */
package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.audio.SwitchLambda
import com.seldezo.ui.ListPageBase
import com.seldezo.ui.ListPageTypes

/**
 * Displays the tab grid view
 */
@Composable
internal fun showTabGrid(state: State<ListPageTypes?>, list: ArrayList<ListPageBase>, onClick: ((ListPageTypes) -> Unit)?, onLongClick: ((ListPageTypes) -> Unit)?) {
    // One column per screen keeps every tab on one row, so four screens each get a quarter of the
    // width. The list must not be empty, because it would ask for zero columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(list.size),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        content = SwitchLambda(list, onLongClick, onClick, state, 6) as LazyGridScope.() -> Unit
    )
}

/**
 * Stores the composable overload as a lambda value so the bridge can call it through
 * ComposableLambda. Its arguments run state, list, onClick, onLongClick, so the bridge's
 * filterItem becomes the click handler.
 */
private val tabGridContent:
    @Composable (State<ListPageTypes?>, ArrayList<ListPageBase>, ((ListPageTypes) -> Unit)?, ((ListPageTypes) -> Unit)?) -> Unit =
    { state, list, onClick, onLongClick -> showTabGrid(state, list, onClick, onLongClick) }

/**
 * The tab grid, called the way the compiled screen lambdas call composables: with the composer and
 * the changed flags last; [filterItem] hears a click on a tab and [onFilterItemChange] a long click.
 */
@JvmName("showTabGridBridge")
@Suppress("UNCHECKED_CAST")
internal fun showTabGrid(
    selected: State<*>,
    screens: ArrayList<*>,
    filterItem: (String) -> Unit,
    onFilterItemChange: (String) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (tabGridContent as ComposableLambda)
        .invoke(selected, screens, filterItem, onFilterItemChange, composer, changed)
}
