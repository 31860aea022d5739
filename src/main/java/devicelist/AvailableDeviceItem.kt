package devicelist

import androidx.compose.runtime.Composable
import app.list.ItemRow
import app.prompts.DeferredValueSupplier
import app.upgrade.ActionLambda
import bluetooth.discovery.DeviceItem
import bluetooth.discovery.EnabledState
import theme.Dimens

/**
 * The row of one device that the Bluetooth discovery found: a tap hands the device to [actions]
 * with the devices of [state], as the list's other device rows do (see app.list.LazyItemContent).
 */
@Composable
internal fun AvailableDeviceItem(device: DeviceItem, dimens: Dimens, actions: ActionLambda, state: EnabledState) {
  // A fresh supplier is built each time this row composes.
  val supplier = DeferredValueSupplier(actions, device, 6, state)
  ItemRow(device, dimens) { supplier.invoke() }
}
