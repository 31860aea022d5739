/*
 * Renders the title of the paired-devices section as a bold, start-aligned heading row inside a
 * lazy list. The title is read from the paired-device state of the EnabledState the item was built
 * with.
 */
package app.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import bluetooth.discovery.EnabledState
import theme.Dimens

internal class SectionHeaderItem(
  val dimens: Dimens,
  val state: EnabledState
) : @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(scope: LazyItemScope) {
    // Uses the same padding and title style as the available-devices header so both section
    // headers line up, but this row has no trailing indicator.
    Row(
      modifier = Modifier
        .padding(start = dimens.spaceMedium, top = dimens.spaceMedium, end = dimens.spaceMedium, bottom = dimens.spaceSmall)
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.Start
    ) {
      // The title is read from pairedDeviceState whatever its subtype, with no cast as in
      // InfoItem.
      Text(
        modifier = Modifier
          .align(Alignment.CenterVertically)
          .fillMaxWidth(),
        text = state.pairedDeviceState.sectionTitle,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body2.copy(
          color = MaterialTheme.colors.secondaryVariant,
          fontWeight = FontWeight.Bold
        )
      )
    }
  }
}
