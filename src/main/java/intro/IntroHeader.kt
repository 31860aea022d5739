/*
 * Lays out a full-width row that pushes its only possible child, a settings icon button, to the
 * end edge, with grid2 padding on both sides.
 */
package intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.DimenIds

/**
 * The top bar of the intro screens: a settings button at the end when [action] is given, nothing
 * otherwise.
 */
@Composable
fun IntroHeader(action: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenIds.grid2)),
        horizontalArrangement = Arrangement.End,
    ) {
        // With a null action the row still fills the width but has no children, so it has no
        // height and shows nothing.
        if (action != null) {
            // A tap calls action as given, with no other work done here.
            IconButton(onClick = action) {
                Icon(Icons.Filled.Settings, contentDescription = "Settings")
            }
        }
    }
}
