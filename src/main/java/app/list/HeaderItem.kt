/*
 * Draws one lazy-list row holding the text of the NoDeviceFoundState carried by the enabled state.
 * The row is a full-width box, 50 dp tall and padded at the sides, with the text at its start.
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
import bluetooth.discovery.NoDeviceFoundState
import theme.Dimens
import theme.ThemeColors

internal class HeaderItem(val config: Dimens, val item: EnabledState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scaffold: LazyItemScope,
    ) {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = config.spaceMedium)
            .height(50.dp)
        // The cast throws ClassCastException unless availableDevicesState is a NoDeviceFoundState,
        // so this row may only be placed while the enabled state holds one.
        val text = (item.availableDevicesState as NoDeviceFoundState).text
        val textColor = MaterialTheme.colors.onPrimary
        // The colour and style come from the Material theme's colors and typography, not from
        // Material 3.
        val colors = ThemeColors.getBodyTextStyle(MaterialTheme.typography)

        // CenterStart keeps the text at the left and centres it within the 50 dp height.
        Box(modifier, contentAlignment = Alignment.CenterStart) {
            Text(
                text = text,
                textAlign = TextAlign.Start,
                style = colors,
                color = textColor
            )
        }
    }
}
