package networksetup

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the suggested names for a new network while one is being looked up. */
class NetworkNameViewModel : ViewModel() {
    /** Each suggested name, as it arrives. */
    val suggestions = MutableSharedFlow<String>(replay = 1)

    /** True while a suggestion is being looked up. */
    val isLoading = MutableStateFlow(false)
}
