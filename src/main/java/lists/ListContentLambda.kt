package lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A single-choice list: each item is a row with a radio button, checked when the item equals the
 * value that [selected] holds. A tap on a row or its button hands the item to [onSelect]. Every
 * [variant] draws the same list.
 */
class ListContentLambda(
    val selected: State<*>,
    val items: List<*>,
    val variant: Int,
    val onSelect: (Any?) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(items) { item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(item) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = item == selected.value, onClick = { onSelect(item) })
                    Text(item.toString())
                }
            }
        }
    }
}
