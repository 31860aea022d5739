// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinned

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.channel.management.updateChangedFlags
import app.account2.UiEventHandler
import com.seldezo.ui.ActionInvoker2

/** The pinned-message bar (see TabBar) as a composable lambda. */
private val tabBarContent: @Composable (List<PinnedMessageDisplayItem>, Boolean, String?, ActionInvoker2?, UiEventHandler?) -> Unit =
    { items, isDarkTheme, uumid, onAction, handler -> TabBar(items, isDarkTheme, uumid, onAction, handler) }

class PinnedMessageListLambda(
    private val items: List<PinnedMessageDisplayItem>,
    private val isCompact: Boolean,
    private val channelName: String,
    private val listener: ActionInvoker2,
    private val onAction: UiEventHandler,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used; the stored flags, with the lowest bit set, go
        // through updateChangedFlags instead.
        (tabBarContent as ComposableLambda)
            .invoke(items, isCompact, channelName, listener, onAction, composer, updateChangedFlags(changedFlags or 1))
    }
}
