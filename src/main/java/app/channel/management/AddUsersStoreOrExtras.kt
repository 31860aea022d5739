/*
 * Returns the activity's viewModelStore when method is 0 and its defaultViewModelCreationExtras
 * for any other value, typed as Any so callers must cast the result.
 */
package app.channel.management

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity

internal class AddUsersExistingChannelActivity_ContentIml(
    private val activity: AddUsersExistingChannelActivity,
    private val method: Int
) {
    operator fun invoke(): Any {
        return when (method) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
