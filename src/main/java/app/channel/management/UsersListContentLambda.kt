/*
 * Keeps every argument of the available-users list so drawAvailableUsers can be rerun with them;
 * the two State holders mean a rerun reads their current values.
 */
package app.channel.management

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

// Restart block that recomposes the available users list; both variants draw the same content.
class UsersListContentLambda(
    val modifier: Modifier,
    val emptyUsersText: String,
    val errorText: String,
    val availableUsersViewState: State<UsersViewState>,
    val selectedUsers: State<Set<String>>,
    val onUserSelected: (String) -> Unit,
    val changedFlags: Int,
    val variant: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Only 0 picks the first branch; 1 or any other value falls to else.
        when (variant) {
            0 -> {
                // Flags get the lowest bit set and pass through updateChangedFlags.
                val flags = updateChangedFlags(changedFlags or 1)
                UserComposables.drawAvailableUsers(modifier, emptyUsersText, errorText, availableUsersViewState, selectedUsers, onUserSelected, composer, flags)
            }
            else -> {
                val flags2 = updateChangedFlags(changedFlags or 1)
                UserComposables.drawAvailableUsers(modifier, emptyUsersText, errorText, availableUsersViewState, selectedUsers, onUserSelected, composer, flags2)
            }
        }
    }
}
