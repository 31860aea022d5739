/*
 * Draws the row at a given index of the unpaired-device list, giving ItemRow a callback that runs
 * a DeferredValueSupplier built for that device.
 */
package app.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.prompts.DeferredValueSupplier
import app.upgrade.ActionLambda
import bluetooth.discovery.EnabledState
import bluetooth.discovery.UnPairedDevice
import theme.Dimens

internal class LazyItemContent(val items: List<UnPairedDevice>, val config: Dimens, val actions: ActionLambda, val selection: EnabledState) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scaffold: LazyItemScope,
        index: Int,
    ) {
        // get throws IndexOutOfBoundsException if the lazy list's item count exceeds items' size.
        val item = items.get(index)
        val supplier = DeferredValueSupplier(actions, item, 6, selection)

        ItemRow(item, config) { supplier.invoke() }
    }
}
