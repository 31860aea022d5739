package app.pinned

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler
import app.history3.MessageActionHandler
import com.seldezo.ui.ActionInvoker2
import theme.Dimens

class PinnedMessagesSurface(
    private val theme: Dimens,
    private val colors: ActionInvoker2,
    private val items: List<Any>,
    private val header: String,
    private val onClick: UiEventHandler
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The bar height is fixed at theme.spaceExtraLarge, whatever the content.
        val modifier = Modifier.fillMaxWidth().height(theme.spaceExtraLarge)
        // The colors argument is the surface click handler; onClick goes to the inner content.
        Surface(onClick = colors, modifier = modifier) { app.history3.MessageActionHandler(header, 1, onClick) }
    }
}
