package app.mainmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** The main menu toolbar (see Toolbar) as a composable lambda. */
private val toolbarContent: @Composable (MainMenuHeaderState, () -> Unit, () -> Unit) -> Unit =
    { state, onBackPressed, onEditClick -> Toolbar(state, onBackPressed, onEditClick) }

/**
 * The main menu toolbar with its back and edit actions, called the way the compiled screen
 * lambdas call composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun UnreadBadge(
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    (toolbarContent as ComposableLambda)
        .invoke(state, onBackPressed, onEditClick, composer, changed)
}
