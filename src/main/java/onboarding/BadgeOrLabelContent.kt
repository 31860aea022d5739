/*
 * Draws one of three small composables from one untyped captured value; index picks both the
 * branch and the type the value is cast to, so a mismatched pair throws a ClassCastException when
 * invoked.
 */
package onboarding

import androidx.compose.material.Badge
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.tabs.BadgeLabel
import com.seldezo.ui.ContactsTabBadgeState
import bluetooth.discovery.PairedDevice
import app.aso.LinkSentDialogData
import theme.ThemeColors
import java.util.Locale

// index 0: dialog button label, 1: unpair button label, other: badge
class BadgeOrLabelContent(
    @JvmField val captured: Any?,
    @JvmField val index: Int
) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                // The state must already hold dialog data, because a null value makes the !! throw
                // instead of drawing nothing.
                val data = ((captured as MutableState<*>).value as LinkSentDialogData?)!!
                Text(
                    data.positiveButtonText,
                    color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors)
                )
            }

            1 -> {
                val button = MaterialTheme.typography.button
                // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
                val label = (captured as PairedDevice).unpairText.uppercase(Locale.ROOT)
                androidx.compose.material3.Text(
                    label,
                    color = MaterialTheme.colors.secondaryVariant,
                    style = button
                )
            }

            else -> {
                val badge = captured as ContactsTabBadgeState?
                val count = badge?.count ?: 0
                // A null badge state counts as 0, so the badge is drawn only for a positive count:
                // 3 shows a badge, while 0 or null shows nothing.
                if (count > 0) {
                    Badge {
                        BadgeLabel(badge)(this)
                    }
                }
            }
        }
    }
}
