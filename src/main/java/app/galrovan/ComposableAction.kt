// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.galrovan

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import app.pinned.showIndicatorColumn
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment

// Recomposition restart: calls the composable again with the caller's changed flags.
class ComposableAction(
    val receiver: Any,
    val index: Int,
    val changedFlags: Int,
    val event: Int
) : (Composer, Int) -> Any? {
    /**
     * Chooses the call by event. The values 0, 1 and 2 all redraw the logo at index on the
     * SignupSurveyFragment receiver. Any other value shows the indicator column for the receiver
     * taken as a list.
     */
    override fun invoke(composable: Composer, changed: Int): Any? {
        when (event) {
            0 -> {
                val logo = receiver as SignupSurveyFragment
                // Bit 0 is set on the stored flags before updateChangedFlags adjusts them, so the
                // restarted call always sees that bit on. For example, stored flags of 6 become 7.
                logo.drawLogo(index, composable, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            1 -> {
                val logo = receiver as SignupSurveyFragment
                logo.drawLogo(index, composable, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            2 -> {
                val logo = receiver as SignupSurveyFragment
                logo.drawLogo(index, composable, updateChangedFlags(changedFlags or 1))
                return Unit
            }
            else -> {
                // The receiver must be a List here, or the cast throws ClassCastException.
                val fragments = receiver as List<*>
                showIndicatorColumn(fragments, index, composable, updateChangedFlags(changedFlags or 1))
                return Unit
            }
        }
    }
}
