/*
 * Hands out the add-users activity's default ViewModelProvider.Factory whenever this object is
 * invoked, instead of callers asking the activity.
 */
package app.channel.management

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity

internal class AddUsersExistingChannelActivity_DefaultViewModelFactory(
    private val activity: AddUsersExistingChannelActivity
) {
    operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
