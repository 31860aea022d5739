// Stand-in for Compose Material 2's Badge and BadgedBox (androidx.compose.material, not served):
// hand on to the served Material 3 ones, coloured from the Material 2 palette.
package androidx.compose.material

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.error,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (RowScope.() -> Unit)? = null
) {
    androidx.compose.material3.Badge(modifier, backgroundColor, contentColor, content)
}

@Composable
fun BadgedBox(
    badge: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    androidx.compose.material3.BadgedBox(badge, modifier, content)
}
