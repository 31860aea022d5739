/*
 * Picks one of five pieces of composable content by kind, all reading the same MutableState. Kind
 * 0 shows the dropdown trailing icon, 1 a text button that clears the state, 2 and 3 the title and
 * message of a LinkSentDialogData, and any other kind a String shown as a heading. The value held
 * in the state must have the type its kind expects, or the cast throws.
 */
package app.plan.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.aso.LinkSentDialogData
import onboarding.BadgeOrLabelContent

class DropdownContent(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val content: @Composable () -> Unit = { when (kind) {
            0 -> ExposedDropdownMenuDefaults.TrailingIcon(expanded = state.value as Boolean)
            1 -> {
                // remember keeps one StateResetAction across recompositions, so the button gets
                // the same click handler each time; its kind 2 requires and clears a
                // LinkSentDialogData.
                val onClick = remember { StateResetAction(state, 2) }
                TextButton(onClick = onClick, content = { BadgeOrLabelContent(state, 0)() })
            }
            2 -> {
                // A null value throws here, so kinds 2 and 3 may only run while a dialog is held
                // in the state.
                val dialog = (state.value as LinkSentDialogData?)!!
                Text(
                    text = dialog.title,
                    style = MaterialTheme.typography.h6,
                )
            }
            3 -> {
                val dialog = (state.value as LinkSentDialogData?)!!
                Text(
                    text = dialog.message.orEmpty(),
                    style = MaterialTheme.typography.body1,
                )
            }
            else -> {
                // Any kind above 3 needs a non-null String in the state.
                val confirmationMessage = (state.value as String?)!!
                Text(
                    text = confirmationMessage,
                    style = MaterialTheme.typography.h6,
                )
            }
        } }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
