/*
 * Keeps one row's arguments so drawUserCheckboxRow can be rerun with them later.
 */
package app.channel.management

import androidx.compose.runtime.Composer

// Restart block that recomposes a single user checkbox row.
class UserRowComposable(
    val userName: String,
    val selected: Boolean,
    val onUserClicked: () -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The saved flags get their lowest bit set and pass through updateChangedFlags before the
        // redraw.
        val flags = updateChangedFlags(changedFlags or 1)
        UserComposables.drawUserCheckboxRow(userName, selected, onUserClicked, composer, flags)
    }
}
