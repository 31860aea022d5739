/*
 * Keeps a bordered surface's arguments in raw form and converts them on each call: the spacing
 * Float becomes a Dp and the Long becomes a Color before subscriptionSurface gets them.
 */
package app.plan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Recomposes subscriptionSurface with the captured arguments.
class BorderedContentLambda(
    val modifier: Modifier,
    val spacing: Float,
    val border: BorderStroke,
    val color: Long,
    val content: ComposableLambda,
    val onClick: () -> Unit
) {
    @Composable
    fun invoke() {
        // Content is invoked with the current composer and 0 as its changed flags.
        subscriptionSurface(modifier, Dp(spacing), border, Color(color), { content.invoke(currentComposer, 0) }, onClick)
    }
}
