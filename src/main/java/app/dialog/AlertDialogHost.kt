package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows body above footer as a dialog, placed in the window at alignment (for example pinned to
 * the top centre). The dialog is closed by its footer's own action, not by a tap outside or Back.
 */
@Composable
fun AlertDialogHost(
    modifier: Modifier,
    alignment: Alignment,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = alignment) {
            Column(modifier = modifier) {
                body()
                footer()
            }
        }
    }
}
