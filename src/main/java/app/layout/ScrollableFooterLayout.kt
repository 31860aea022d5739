package app.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A page whose content scrolls above a footer that always stays in view: the content takes the
 * space that the footer leaves, both aligned horizontally as given.
 */
private val scrollableFooterContent:
    @Composable (Modifier, Alignment.Horizontal, @Composable () -> Unit, @Composable () -> Unit) -> Unit =
    { modifier, alignment, scrollableContent, footerContent ->
        Column(modifier = modifier, horizontalAlignment = alignment) {
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = alignment,
            ) {
                scrollableContent()
            }
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = alignment) {
                footerContent()
            }
        }
    }

/**
 * The layout, called the way the compiled screen lambdas call composables: with the composer, the
 * changed flags and the defaults mask last. An alignment other than a horizontal one centres the
 * content.
 */
@Suppress("UNCHECKED_CAST")
fun ScrollableFooterLayout(
    modifier: Modifier,
    alignment: Alignment,
    scrollableContent: ComposableLambda,
    footerContent: ComposableLambda,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val horizontal = alignment as? Alignment.Horizontal ?: Alignment.CenterHorizontally
    (scrollableFooterContent as ComposableLambda)
        .invoke(modifier, horizontal, scrollableContent, footerContent, composer, changed)
}
