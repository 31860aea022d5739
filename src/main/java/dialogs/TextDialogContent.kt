package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A dialog that shows [title] and [text] with one OK button. Both the button and a dismissal run
 * [onClose], which is expected to stop showing the dialog.
 */
class TextDialogContent(
    private val title: String,
    private val text: String,
    private val onClose: Function0<*>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AlertDialog(
            onDismissRequest = { onClose.invoke() },
            confirmButton = {
                TextButton(onClick = { onClose.invoke() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(title) },
            text = { Text(text) },
        )
    }
}
