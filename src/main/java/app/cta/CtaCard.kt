package app.cta

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A call-to-action card: an icon, a title, a subtitle and a button with the CTA text that calls
 * onClick.
 */
private val ctaCardContent: @Composable (Int, String, String, String, () -> Unit) -> Unit =
    { iconRes, title, subtitle, ctaText, onClick ->
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(iconRes), contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = title, style = MaterialTheme.typography.titleMedium)
                    Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
                }
                TextButton(onClick = onClick) {
                    Text(text = ctaText)
                }
            }
        }
    }

/**
 * The CTA card, called the way the compiled screen lambdas call composables: with the composer
 * and the changed flags as the last two arguments.
 */
@Suppress("UNCHECKED_CAST")
fun CtaCard(
    iconRes: Int,
    title: String,
    subtitle: String,
    ctaText: String,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    (ctaCardContent as ComposableLambda)
        .invoke(iconRes, title, subtitle, ctaText, onClick, composer, changed)
}
