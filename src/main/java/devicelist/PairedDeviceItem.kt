package devicelist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chat.filter.BranchingEventHandler
import app.list.ItemRow
import bluetooth.discovery.PairedDevice
import callbacks.NetworkState
import theme.Dimens

/**
 * The row of one paired device in the Bluetooth discovery list: its button hands the device to
 * [onDeviceAction], the screen's handler of paired devices.
 */
@Composable
internal fun PairedDeviceItem(dimens: Dimens, onDeviceAction: BranchingEventHandler, device: PairedDevice) {
  // Keyed on handler and device, so the click callback is rebuilt only when one of them changes.
  val callback = remember(onDeviceAction, device) { NetworkState(18, onDeviceAction, device) }
  ItemRow(device, dimens, callback)
}
