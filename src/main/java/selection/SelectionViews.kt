package selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A single-choice list: one row per item, the item that [state] holds marked as selected. A tap
 * on a row hands its item to [onItem].
 */
@Composable
fun selectionList(state: State<*>, items: List<*>, onItem: (Any?) -> Unit, modifier: Modifier) {
    val selected = state.value
    Column(modifier) {
        for (item in items) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onItem(item) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = item == selected, onClick = { onItem(item) })
                Text(text = item.toString(), modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/** selectionList under the name that the compiled content lambdas call, with the composer they hold. */
object SelectionViews {
    @JvmStatic
    fun SelectionList(
        state: State<*>,
        items: ArrayList<*>,
        onItem: Function1<*, *>,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val callback = onItem as (Any?) -> Any?
        val body: @Composable () -> Unit = { selectionList(state, items, { callback(it) }, modifier ?: Modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
