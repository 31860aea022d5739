package hints

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The tooltip beside the floating action button: a card with [title] and [text]. A tap runs
 * [clickAction], when there is one, and hides the tooltip's [view].
 */
@Composable
fun FabTooltip(view: View, title: String, text: String, clickAction: (() -> Unit)?) {
    Card(
        modifier = Modifier.clickable {
            clickAction?.invoke()
            view.visibility = View.GONE
        }
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(text = text, style = MaterialTheme.typography.bodySmall)
        }
    }
}
