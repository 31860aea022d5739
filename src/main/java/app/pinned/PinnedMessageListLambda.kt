package app.pinned

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.account2.UiEventHandler
import com.seldezo.ui.ActionInvoker2

class PinnedMessageListLambda(
    private val items: List<PinnedMessageDisplayItem>,
    private val isCompact: Boolean,
    private val channelName: String,
    private val listener: ActionInvoker2,
    private val onAction: UiEventHandler,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used; the stored flags, with the lowest bit set, go
        // through updateChangedFlags instead.
        items.showItemList(isCompact, channelName, listener, onAction, composer, updateChangedFlags(changedFlags or 1))
    }
}
