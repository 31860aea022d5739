package app.channel.management

import accountstate.AccountRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.ApiResult
import app.availability.NetworkUsernames
import app.channelflow.ChannelUsersAdder
import app.channelflow.ChannelUsersInserter
import app.channelflow.UsersSource
import app.localization.LocalizedStrings
import com.seldezo.ui.channelmanagement.AvailableUsersViewState
import crypto.CryptoEngine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Adds users to an existing channel: loads the users that can be added, keeps the ones picked
 * (addedUsers; a tap toggles a name), and sends them. active is true while a request runs, and
 * readIndex delivers each request's result.
 */
class AddUsersViewModel(
    private val strings: LocalizedStrings,
    private val usersAdder: ChannelUsersAdder,
    private val usersInserter: ChannelUsersInserter,
    private val usersSource: UsersSource,
    private val analytics: AnalyticsTracker,
    private val crypto: CryptoEngine,
    private val accounts: AccountRepository
) : ViewModel() {

    /** The texts of the screen. */
    class Texts(val existingChannelTitle: String, val emptyUserListText: String, val errorText: String)

    val addedUsers = MutableStateFlow<Set<String>>(emptySet())
    val addedUsersFlow: StateFlow<Set<String>> = addedUsers

    private val usersList = MutableStateFlow<AvailableUsersViewState>(ChannelNameState)
    val usersListFlow: StateFlow<AvailableUsersViewState> = usersList

    val textFlow: StateFlow<Texts> = MutableStateFlow(
        Texts(
            strings.getString("add_users_existing_channel_title"),
            strings.getString("add_users_empty_list"),
            strings.getString("add_users_error")
        )
    )

    val active = MutableStateFlow(false)

    private val results = MutableSharedFlow<ApiResult>(extraBufferCapacity = 1)
    val readIndex: SharedFlow<ApiResult> = results

    /** The channel that the users are added to; the screen sets it from its intent. */
    var channelName: String? = null

    init {
        loadUsers()
    }

    /** Loads the users that can be picked: loading, then the list, none, or the error. */
    fun loadUsers() {
        usersList.value = ChannelNameState
        viewModelScope.launch {
            val result = usersSource.loadUsers()
            usersList.value = if (result is NetworkUsernames) {
                if (result.usernames.isEmpty()) SubscriptionNoneState()
                else AvailableUsersViewState.Success(ArrayList(result.usernames))
            } else {
                SubscriptionErrorState
            }
        }
    }

    /** Adds the picked users to the channel; nothing happens without a channel or a pick. */
    fun addUsers() {
        val channel = channelName ?: return
        val users = addedUsers.value.toList()
        if (users.isEmpty() || active.value) return
        active.value = true
        viewModelScope.launch {
            val result = usersAdder(users, listOf(channel))
            active.value = false
            results.emit(result)
        }
    }
}
