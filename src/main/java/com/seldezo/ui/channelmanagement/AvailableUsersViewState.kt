package com.seldezo.ui.channelmanagement

/**
 * What the list of users that can be added to a channel shows: loading, an error, none to add, no
 * users at all, or the users found.
 */
interface AvailableUsersViewState {
    /** Users were found; the list shows one checkbox row for each name. */
    data class Success(val users: ArrayList<String>) : AvailableUsersViewState
}
