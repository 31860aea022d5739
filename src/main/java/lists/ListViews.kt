package lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ptt.ListOptions

/** A list under a title: one row per item, and a tap on a row hands its item to [options]. */
@Composable
fun itemList(items: List<*>, title: String, options: ListOptions) {
    Column(Modifier.fillMaxWidth()) {
        Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp))
        for (item in items) {
            Text(
                text = item.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { options.onItemClick(item) }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    }
}

/** itemList under the name that the compiled content lambdas call, with the composer they hold. */
object ListViews {
    @JvmStatic
    fun ItemList(items: List<*>, title: String, options: ListOptions, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { itemList(items, title, options) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
