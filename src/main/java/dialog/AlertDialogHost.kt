package dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Lays out a dialog-style screen: the content scrolls at the top, and the footer (or the
 * buttons) follow below it. The whole is placed in the given space by alignment.
 */
@Composable
fun AlertDialogHost(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopCenter,
    content: @Composable () -> Unit,
    footer: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
) {
    Box(modifier = modifier, contentAlignment = alignment) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth().weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                content()
            }
            footer?.invoke()
            buttons?.invoke()
        }
    }
}
