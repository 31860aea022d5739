package app.channel.management

import com.seldezo.ui.channelmanagement.AvailableUsersViewState

/** The users are being loaded; a progress indicator shows. */
object ChannelNameState : AvailableUsersViewState

/** Loading the users failed; the error text shows. */
object SubscriptionErrorState : AvailableUsersViewState

/** The load succeeded, but no user can be added; the empty text shows. */
class SubscriptionNoneState : AvailableUsersViewState {
    override fun equals(other: Any?): Boolean = other is SubscriptionNoneState
    override fun hashCode(): Int = 0x5e4e
    override fun toString(): String = "None"
}

/** No users at all; nothing is shown. */
object EmptyUserList : SubscriptionSuccessState(), AvailableUsersViewState
