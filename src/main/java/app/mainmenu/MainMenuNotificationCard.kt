package app.mainmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/** The one-row main menu toolbar (see CompactToolbar) as a composable lambda. */
private val compactToolbarContent: @Composable (Modifier, MainMenuHeaderState, () -> Unit) -> Unit =
    { modifier, state, onBackPressed -> CompactToolbar(modifier, state, onBackPressed) }

/**
 * The one-row main menu toolbar with its back action, called the way the compiled screen lambdas
 * call composables: with the composer and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun MainMenuNotificationCard(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    (compactToolbarContent as ComposableLambda)
        .invoke(modifier, state, onBackPressed, composer, changed)
}
