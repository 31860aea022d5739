/*
 * Shows a single fixed-height line of message text taken from the paired-device state, for use as
 * a lazy list item.
 */
package app.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import bluetooth.discovery.EnabledState
import bluetooth.discovery.NoDeviceConnectedState
import theme.Dimens
import theme.getBodyTextStyle

internal class InfoItem(
  val dimens: Dimens,
  val state: EnabledState
) : @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(scope: LazyItemScope) {
    // Height is fixed at 50dp, with the text vertically centered at the start edge.
    Box(
      modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.spaceMedium).height(50.dp),
      contentAlignment = Alignment.CenterStart
    ) {
      // The cast requires pairedDeviceState to be a NoDeviceConnectedState; any other subtype
      // throws ClassCastException, so this item may only be added to the list in that case.
      Text(
        text = (state.pairedDeviceState as NoDeviceConnectedState).text,
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.getBodyTextStyle(),
        textAlign = TextAlign.Start
      )
    }
  }
}
