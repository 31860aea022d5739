package panes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Two panes stacked vertically: [top] as tall as its content, then the optional [divider], then
 * [bottom], which takes the rest of the height and scrolls when its content is taller.
 */
@Composable
fun SplitLayout(
    modifier: Modifier,
    divider: (@Composable () -> Unit)?,
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit
) {
    Column(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            top()
        }
        divider?.invoke()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            bottom()
        }
    }
}
