package app.pinned

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.account2.UiEventHandler
import com.seldezo.ui.ActionInvoker2
import theme.Dimens

/**
 * The clickable bar that shows the pinned item matching [uumid]; a click on it runs [onClick],
 * and [handler] loads the images of image items.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PinnedMessagesSurface(
    theme: Dimens,
    onClick: ActionInvoker2?,
    items: List<PinnedMessageDisplayItem>,
    uumid: String?,
    handler: UiEventHandler?
) {
    // The bar height is fixed at theme.spaceExtraLarge, whatever the content.
    val modifier = Modifier.fillMaxWidth().height(theme.spaceExtraLarge)
    Surface(onClick = { onClick?.invoke() }, modifier = modifier) {
        showPinnedItem(items, uumid, handler)
    }
}
