package invite

import accountstate.AccountRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStrings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import messages.AsyncLoader

/**
 * The view model of the onboarding screen that invites coworkers through the network's invite
 * link: it shows loading while the link is fetched, then hands the share text to the screen or
 * shows why the link failed.
 */
class InviteCoworkersViewModel(
    val languageManager: LocalizedStrings,
    val linkLoader: AsyncLoader,
    val analytics: AnalyticsTracker,
    val accounts: AccountRepository,
) : ViewModel() {
    val isLoading = MutableStateFlow(false)

    /** The text last shared, with the link in it. */
    var shareText: String? = null

    /** Messages that the screen shows to the user. */
    val messages = MutableSharedFlow<InviteMessage>()

    private val shareRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Texts that the screen hands to the system's share sheet. */
    val shares: SharedFlow<String> = shareRequests

    companion object {
        /** Asks the screen of [viewModel] to share [text]. */
        @JvmStatic
        suspend fun shareLink(viewModel: InviteCoworkersViewModel, text: String) {
            viewModel.shareRequests.emit(text)
        }
    }
}
