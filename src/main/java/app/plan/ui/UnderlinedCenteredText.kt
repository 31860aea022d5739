/*
 * Shows a single line of text centered and underlined, in the theme's link color, with top spacing
 * taken from Dimens. The content is skipped when the composer allows it and changed masked with 11
 * equals 2.
 */
package app.plan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import theme.Dimens
import theme.linkColor

class UnderlinedCenteredText(val dimen: Dimens, val text: String) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		if ((changed and 11) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val body: @Composable () -> Unit = {
				Text(
					text = text,
					modifier = Modifier.wrapContentWidth().padding(top = dimen.topSpacing),
					color = MaterialTheme.colors.linkColor(),
					textDecoration = TextDecoration.Underline,
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.body2
				)
			}
			// Runs the content lambda with the same composer and changed value that invoke
			// received.
			@Suppress("UNCHECKED_CAST")
			(body as (Composer, Int) -> Unit).invoke(composer, changed)
		}
	}
}
