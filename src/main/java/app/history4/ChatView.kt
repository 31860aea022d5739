package app.history4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler
import app.history.viewstate.HistoryViewState

/** The history's message list (see MessageList) as a composable lambda. */
private val chatViewContent: @Composable (HistoryViewState, Modifier, UiEventHandler?) -> Unit =
    { state, modifier, handler -> MessageList(state, modifier, handler) }

/**
 * The history's message list, called the way the compiled lambdas call composables: with the
 * composer and the changed flags last. The action handles the list's events when it is a
 * UiEventHandler.
 */
@Suppress("UNCHECKED_CAST")
fun ChatView(state: HistoryViewState, modifier: Modifier, action: Any?, composer: Composer, changed: Int) {
    (chatViewContent as ComposableLambda)
        .invoke(state, modifier, action as? UiEventHandler, composer, changed)
}
