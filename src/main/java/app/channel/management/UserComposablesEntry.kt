/*
 * Forwards each call to the top-level user-list composable of the same name in this package. The
 * composable overloads call it directly. Each restart overload takes the caller's composer and
 * changed bits and runs the same call through runComposable.
 */
package app.channel.management

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.seldezo.ui.channelmanagement.AvailableUsersViewState

/**
 * The user list composables of UserComposables.kt under one name. The overloads that take a
 * composer serve restart blocks, which hold the composer themselves.
 */
object UserComposables {
    @Composable
    fun drawUserAvatar(username: String) = app.channel.management.drawUserAvatar(username)

    /**
     * The JVM name keeps this overload apart from the composable overload of the same Kotlin name.
     */
    @JvmName("drawUserAvatarRestart")
    fun drawUserAvatar(username: String, composer: Composer, changed: Int) =
        runComposable(composer, changed) { app.channel.management.drawUserAvatar(username) }

    @Composable
    fun drawUserCheckboxRow(name: String, checked: Boolean, onClick: () -> Unit) =
        app.channel.management.drawUserCheckboxRow(name, checked, onClick)

    @JvmName("drawUserCheckboxRowRestart")
    fun drawUserCheckboxRow(name: String, checked: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        runComposable(composer, changed) { app.channel.management.drawUserCheckboxRow(name, checked, onClick) }

    /**
     * Only a restart form exists here, and selectedUsers may hold null.
     */
    @JvmName("drawAvailableUsersRestart")
    fun drawAvailableUsers(
        modifier: Modifier,
        emptyUsersText: String,
        errorText: String,
        availableUsersViewState: State<AvailableUsersViewState>,
        selectedUsers: State<Collection<String>?>,
        onToggle: (String) -> Unit,
        composer: Composer,
        changed: Int
    ) = runComposable(composer, changed) {
        app.channel.management.drawAvailableUsers(modifier, emptyUsersText, errorText, availableUsersViewState, selectedUsers, onToggle)
    }

    /** Runs a composable body in the composition that composer belongs to. */
    private fun runComposable(composer: Composer, changed: Int, body: @Composable () -> Unit) {
        // Casting the body to a function of composer and changed bits lets this non-composable
        // function run it in the caller's composition.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
