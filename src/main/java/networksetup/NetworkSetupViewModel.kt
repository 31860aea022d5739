package networksetup

import androidx.lifecycle.ViewModel
import app.account3.AccountManager2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import networkcreation.CreateNetworkError

/** The state of the network setup screen while a network is being created. */
class NetworkSetupViewModel(
    val accounts: AccountManager2,
    val settings: Settings
) : ViewModel() {
    /** The errors to show, one per failed creation. */
    val errors = MutableSharedFlow<CreateNetworkError>(extraBufferCapacity = 1)

    /** The names of the networks that were created. */
    val createdNetworks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** True while a creation request runs. */
    val isCreating = MutableStateFlow(false)

    /** The setting that decides whether only one account may be signed in. */
    fun interface Settings {
        fun isSingleAccountMode(): Boolean
    }
}
