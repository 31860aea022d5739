/*
 * Returns the create-channel activity's default ViewModelProvider.Factory each time this object is
 * invoked.
 */
package app.channel.management

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.channelmanagement.CreateChannelActivity

internal class CreateChannelViewModel_DefaultViewModelFactory(
    private val activity: CreateChannelActivity
) {
    operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
