package app.channelflow

import androidx.compose.runtime.Composer
import com.seldezo.ui.TabRowScreen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Restart block of TabRowScreen.tabRow: recomposes the tab row with the same state flow and click
 * handler when state that it read changes. kind tells the call sites apart.
 */
class ComposeLambda(
    private val stateFlow: MutableStateFlow<*>,
    private val onClick: nh.l<*, *>,
    private val changed: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        TabRowScreen.tabRow(stateFlow, onClick, composer, changed or 1)
    }
}
