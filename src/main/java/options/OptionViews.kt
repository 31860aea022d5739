package options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A list of options: one row per option, and a tap on a row hands its option to [onItem]. */
@Composable
fun optionList(items: List<*>, onItem: (Any?) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        for (item in items) {
            Text(
                text = item.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItem(item) }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    }
}

/** optionList under the name that the compiled content lambdas call, with the composer they hold. */
object OptionViews {
    @JvmStatic
    fun OptionList(items: List<*>, onItem: Function1<*, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val callback = onItem as (Any?) -> Any?
        val body: @Composable () -> Unit = { optionList(items) { callback(it) } }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
