package app.channel.management

/** The state of the list of users that can be picked. */
typealias UsersViewState = com.seldezo.ui.channelmanagement.AvailableUsersViewState
