package app.plan.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.paywall.UserType
import app.plans.PlanType

/**
 * The banner under the plan cards: its clickified text as a full-width text button. A tap picks no
 * card's plan, so [onClick] hears null. The button reads the same for every user type.
 */
private val clickifyButtonContent: @Composable (Modifier?, UserType, AnnotatedString, (PlanType?) -> Unit) -> Unit =
    { modifier, _, text, onClick ->
        TextButton(onClick = { onClick(null) }, modifier = (modifier ?: Modifier).fillMaxWidth()) {
            Text(text = text, textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
        }
    }

/** Called the way the compiled screen lambdas call composables: composer and changed flags last. */
@Suppress("UNCHECKED_CAST")
fun ClickifyButton(
    modifier: Modifier?,
    viewState: UserType,
    text: AnnotatedString,
    onClick: (PlanType?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (clickifyButtonContent as ComposableLambda)
        .invoke(modifier, viewState, text, onClick, composer, changed)
}
