/*
 * Bridges the add-users activity to Compose: invoking this object with a Composer and change flags
 * runs Content, which fills the screen with AddUsersExistingChannelScreen bound to the activity's
 * viewModel.
 */
package app.channel.management

import addusers.AddUsersExistingChannelScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity

internal class AddUsersExistingChannelContent(
    private val activity: AddUsersExistingChannelActivity
) : Function2<Composer, Int, Unit> {

    /**
     * Kept as a composable lambda so that invoke can run Content by casting it to a two-argument
     * function.
     */
    private val content: @Composable () -> Unit = { Content() }

    /** Runs [Content] with the composer that the Java screen content hands in. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }

    @Composable
    fun Content() {
        val modifier = Modifier.fillMaxSize()
        // The viewModel is read from the activity each time Content composes.
        AddUsersExistingChannelScreen(modifier, activity.viewModel)
    }
}
