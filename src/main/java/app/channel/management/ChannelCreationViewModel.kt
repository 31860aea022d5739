package app.channel.management

import accountstate.AccountRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.ApiResult
import app.availability.ApiSuccess
import app.availability.NetworkUsernames
import app.channelflow.ChannelAvailabilityGate
import app.localization.LocalizedStrings
import channelflow.ChannelCreationUseCase
import crypto.CryptoEngine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Creates a channel: the name typed so far (only valid names are taken), the users picked for it,
 * and the request. request is true while it runs, config tells whether creating is available, and
 * result delivers FlowCompletedSuccessfully once the channel exists. A failed request leaves its
 * text in submitError.
 */
class ChannelCreationViewModel(
    private val strings: LocalizedStrings,
    private val useCase: ChannelCreationUseCase,
    private val availabilityGate: ChannelAvailabilityGate,
    private val analytics: AnalyticsTracker,
    private val accounts: AccountRepository,
    private val crypto: CryptoEngine
) : ViewModel() {

    /** The users that can be picked: a SubscriptionSuccessState once loaded, else null. */
    class UsersState {
        @JvmField val state = MutableStateFlow<Any?>(null)
    }

    /** The label of the create button. */
    val createButtonText: String = strings.getString("create_channel_button")

    /** The label of the name field, as the find-channel screen names it. */
    val nameLabel: String = strings.getString("add_channel_enter_name")

    val channelName = MutableStateFlow("")
    val submitError = MutableStateFlow<String?>(null)
    val selectedUsers = MutableStateFlow<List<String>>(emptyList())
    @JvmField val usersStateFlow = UsersState()

    private val busy = MutableStateFlow(false)
    val request: StateFlow<Boolean> = busy

    val config: StateFlow<Boolean> = MutableStateFlow(availabilityGate())

    private val outcomes = MutableSharedFlow<ActionRunnable>(extraBufferCapacity = 1)
    val result: SharedFlow<ActionRunnable> = outcomes

    init {
        loadAddableUsers()
    }

    /** Takes a typed name when it is valid, and clears an earlier submit error then. */
    fun onNameChanged(name: String) {
        if (!isValidChannelName(name)) return
        channelName.value = name
        if (submitError.value != null) submitError.value = null
    }

    /** Picks a user, or drops one that was picked. */
    fun toggleUser(name: String) {
        while (true) {
            val current = selectedUsers.value
            val next = if (current.contains(name)) current - name else current + name
            if (selectedUsers.compareAndSet(current, next)) return
        }
    }

    /** Loads the users that the new channel can start with. */
    fun loadAddableUsers() {
        viewModelScope.launch {
            val loaded = useCase.loadUsers()
            usersStateFlow.state.value = if (loaded is NetworkUsernames && loaded.usernames.isNotEmpty()) {
                SuccessWithUsers(ArrayList(loaded.usernames))
            } else {
                EmptyUserList
            }
        }
    }

    /** Sends the request for a channel with the typed name and the picked users. */
    fun createChannel() {
        val name = channelName.value.trim()
        if (name.isEmpty() || busy.value) return
        busy.value = true
        viewModelScope.launch {
            val answer: ApiResult = useCase.createChannel(name, selectedUsers.value)
            busy.value = false
            if (answer === ApiSuccess) {
                outcomes.emit(FlowCompletedSuccessfully2.INSTANCE)
            } else {
                submitError.value = strings.getString("create_channel_failed")
            }
        }
    }

    companion object {
        /** Longest channel name that the server takes. */
        const val MAX_NAME_LENGTH = 64

        /**
         * Whether name can stand in the name field: at most MAX_NAME_LENGTH characters and no line
         * breaks. An empty name is valid, so that the field can be cleared.
         */
        @JvmStatic
        fun isValidChannelName(name: String): Boolean =
            name.length <= MAX_NAME_LENGTH && name.none { it == '\n' || it == '\r' }
    }
}
