/*
 * Renders the Bluetooth-off screen as a top-aligned column holding an icon, a centered description
 * and a full-width button. The texts come from a DisabledState, and the button runs a discovery
 * action supplied by the caller.
 */
@file:JvmName("BluetoothStatusKt")

package app.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.bluetoothpairing.BluetoothDiscoveryAction
import bluetooth.discovery.DisabledState
import app.sections.AppButtons
import app.resources.Drawables
import theme.LocalAppColors

/**
 * Shown while Bluetooth is off: an icon, the description from [state] and a button that runs [action].
 */
@Composable
internal fun BluetoothDisabledScreen(
  action: BluetoothDiscoveryAction,
  state: DisabledState
) {
  // Every padding and size below reads from this one value taken from the current composition, so
  // the layout follows whatever the surrounding theme provides.
  val dimens = LocalAppColors.current
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = dimens.spaceLarge, vertical = dimens.spaceExtraLarge),
    verticalArrangement = Arrangement.Top
  ) {
    // The column keeps children at its start edge by default, so the icon is centered through its
    // own align modifier; the empty content description gives it no spoken label.
    Icon(
      painter = painterResource(Drawables.ic_bluetooth_disabled),
      contentDescription = "",
      modifier = Modifier
        .padding(bottom = dimens.spaceMedium)
        .align(Alignment.CenterHorizontally)
        .size(dimens.spaceXXLarge),
      tint = MaterialTheme.colors.secondary,
    )
    Text(
      modifier = Modifier
        .padding(bottom = dimens.spaceMedium)
        .fillMaxWidth(),
      text = state.enableBluetoothDescText,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.body2,
      color = MaterialTheme.colors.onPrimary
    )
    // The button is always enabled, and a tap only hands control to the caller's action, changing
    // no state here.
    AppButtons.textButton(
      Modifier.fillMaxWidth(),
      dimens.spaceLarge,
      enabled = true,
      text = state.enableBluetoothButtonText,
      onClick = action
    )
  }
}
