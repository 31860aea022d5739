/*
 * Shows annotated text as a centered, padded clickable block and passes each tap offset to a
 * DispatchLambda built from the same text, the copy string and the clipboard. The class is itself
 * a function of a Composer and change flags, so it can run as composable content.
 */
package app.plan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.audio.DispatchLambda
import theme.Dimens

class ClickableCopyText(
    private val spacing: Dimens,
    private val annotatedText: AnnotatedString,
    private val copyText: String,
    private val clipboard: ClipboardManager,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Flags masked with 0xb equal to 2 mean no argument changed; with a skipping composer the
        // group is skipped and no new dispatcher is built.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val copyTag = DispatchLambda(annotatedText, copyText, 1, clipboard)
        val body: @Composable () -> Unit = {
            ClickableText(
                modifier = Modifier.padding(spacing.grid4),
                style =
                    MaterialTheme.typography.body1.copy(
                        textAlign = TextAlign.Center,
                    ),
                text = annotatedText,
                onClick = { offset -> copyTag(offset) },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
