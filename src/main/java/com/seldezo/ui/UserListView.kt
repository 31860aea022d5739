/*
 * View contract for showing contacts with recent contacts, an empty state, or a refresh.
 */
package com.seldezo.ui

import addressbook.AddressBookContact

interface UserListView {

    fun clearUsers()
    fun setUsers(users: List<AddressBookContact>, recentUsers: List<AddressBookContact>)
    fun showEmpty()
    fun onRefresh2()
}
