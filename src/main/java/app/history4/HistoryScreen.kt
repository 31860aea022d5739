/*
 * Draws the history screen: a full-size box on the theme background with a ChatScreen that shows
 * the activity view model's state and is wired to its play, talk and send handlers. The
 * two-argument invoke lets a caller holding only a composer and changed flags run the same body.
 */
package app.history4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.seldezo.ui.history.HistoryActivity

class HistoryScreen(private val activity: HistoryActivity) : (Any?, Any?) -> Any? {

    /** The body as HistoryActivityContent's composable lambda calls it: with the composer and the changed flags. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val content: @Composable () -> Unit = { this() }
        // The casts throw ClassCastException unless composer is a Composer and changed is an Int.
        return (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }

    @Composable
    operator fun invoke() {
        val modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
        Box(modifier) {
            val stateFlow = activity.viewModel.state
            // Recomposes with each new state, and collects only while the activity's lifecycle is
            // at least started.
            val collectAsState = stateFlow.collectAsStateWithLifecycle()
            ChatScreen(
                collectAsState.value,
                activity.viewModel::onPlayClick,
                activity.viewModel::onTalkPress,
                activity.viewModel::onTalkRelease,
                activity.viewModel::onSendText,
            )
        }
    }
}
