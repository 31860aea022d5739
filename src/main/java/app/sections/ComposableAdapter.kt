// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sections

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import app.channel.management.UserComposables

// Restarts one of two composables; kind selects which one.
class ComposableAdapter(
    private val value: String,
    private val changedFlags: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * Ignores the int argument and restarts the chosen composable with the stored changedFlags,
     * lowest bit set, passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, int: Int) {
        when (kind) {
            0 -> {
                SectionHeaderKt.SectionHeader(value, composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                // Any kind other than 0, negatives included, draws the user avatar with value
                // instead of the section header.
                UserComposables.drawUserAvatar(
                    value,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
