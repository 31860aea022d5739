/*
 * Draws the header row above the list of available devices. The section title sits on the left,
 * and on the right is either a progress spinner while a search runs or a refresh icon that calls
 * back into discovery. The row depends only on the availableDevicesState inside the EnabledState
 * given at construction, read again each time the item composes.
 */
package app.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.bluetoothpairing.BluetoothDiscoveryAction
import bluetooth.discovery.EnabledState
import app.resources.Drawables
import theme.Dimens

/**
 * Implements the composable function type taking LazyItemScope, so an instance can be handed to a
 * lazy list as an item's content.
 */
internal class DeviceRowItem(
  val dimens: Dimens,
  val state: EnabledState,
  val onRefresh: BluetoothDiscoveryAction,
) : @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(scope: LazyItemScope) {
    val s = state.availableDevicesState
    Row(
      modifier = Modifier
        .padding(start = dimens.spaceMedium, top = dimens.spaceMedium, end = dimens.spaceMedium, bottom = dimens.spaceSmall)
        .fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Title and indicator share one color so the spinner or icon matches the heading.
      val textColor = MaterialTheme.colors.secondaryVariant
      Text(
        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
        text = s.sectionTitle,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body2.copy(
          color = textColor,
          fontWeight = FontWeight.Bold
        ),
      )
      // A fixed square of spaceLarge reserves the same width for spinner and icon, so the weighted
      // title keeps its width when the search state flips.
      Box(
        modifier = Modifier.size(dimens.spaceLarge),
        contentAlignment = Alignment.Center
      ) {
        if (s.isSearching) {
          // The default size and the default2 stroke fit the spinner inside the
          // spaceLarge box.
          CircularProgressIndicator(
            modifier = Modifier.size(dimens.default),
            color = textColor,
            strokeWidth = dimens.default2,
          )
        } else {
          // Draw the icon if searching done
          Image(
            modifier = Modifier
              .fillMaxSize()
              .clickable(onClick = onRefresh),
            painter = painterResource(Drawables.ic_refresh),
            contentDescription = "",
            colorFilter = ColorFilter.tint(textColor)
          )
        }
      }
    }
  }
}
