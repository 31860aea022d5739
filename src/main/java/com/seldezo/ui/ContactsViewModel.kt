package com.seldezo.ui

/**
 * View model of the contacts tab, built from the accounts, sign-in, config, strings, favorites,
 * time, contacts, logging, a dispatcher and the name formatter: ContactListViewModel2, which the
 * contacts tab's list (ContactsListFragment in its users mode) reads.
 */
typealias ContactsViewModel = ContactListViewModel2
