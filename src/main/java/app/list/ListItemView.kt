package app.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import bluetooth.discovery.DeviceItem
import theme.Dimens

/** The device row (see ItemRow) as a composable lambda. */
private val itemRowContent: @Composable (DeviceItem, Dimens, () -> Unit) -> Unit =
    { state, dimens, onClick -> ItemRow(state, dimens, onClick) }

/**
 * The device row, called the way the compiled list lambdas call composables: with the composer
 * and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
internal fun ListItemView(state: DeviceItem, dimens: Dimens, onClick: () -> Unit, composer: Composer, changed: Int) {
    (itemRowContent as ComposableLambda)
        .invoke(state, dimens, onClick, composer, changed)
}
