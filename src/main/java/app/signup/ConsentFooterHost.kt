/*
 * Draws the consent dialog across a whole box and lays a close button over it at the end of the
 * top row. Link taps go to onTosLink with the clicked value, the action button calls onButton, and
 * the close icon calls onCancel.
 */
package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import theme.LocalDimens
import app.galrovan.OpenUrlAction
import app.galrovan.UpsellAction

/**
 * Same consent content as ConsentScreen, plus a cancel control. The caller's modifier sizes the
 * outer Box, and the dialog inside it always fills that Box.
 */
@Composable
fun ConsentFooter(
    modifier: Modifier,
    iconResId: Int,
    titleText: String,
    subtitleText: String,
    bullets: List<Pair<Int, String>>,
    tosConsentText: AnnotatedString,
    onTosLink: OpenUrlAction,
    actionButtonText: String,
    buttonColor: String?,
    onButton: UpsellAction,
    onCancel: UpsellAction
) {
    // Dimensions come from the LocalDimens composition local. Only grid4 is read here, as the
    // close button's vertical padding.
    val c = LocalDimens.current
    // Box stacks its children in order, so the Row declared after the dialog is drawn on top of it
    // and gets taps in that area first.
    Box(modifier = modifier) {
        ConsentDialog(
            Modifier.fillMaxSize(),
            iconResId,
            titleText,
            subtitleText,
            bullets,
            tosConsentText,
            { onTosLink(it) },
            actionButtonText,
            "",
            { onButton() }
        )
        // Cancel button pinned to the end of the top row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Inside the Row, align centres the button vertically.
            IconButton(
                onClick = { onCancel() },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = c.grid4)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
