package app.tabs

import com.seldezo.ui.ListPageBase
import com.seldezo.ui.ListPageTypes

/**
 * Invokes the callback with the type of the screen.
 */
internal class ScreenTypeCallback(
    private val onClick: ((ListPageTypes) -> Unit)?,
    private val screen: ListPageBase,
): () -> Unit {
    override fun invoke() {
        // A null callback makes the gesture do nothing; the type is read at tap time.
        onClick?.invoke(screen.type)
    }
}
