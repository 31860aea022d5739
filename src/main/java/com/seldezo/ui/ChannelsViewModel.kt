package com.seldezo.ui

/**
 * View model of the channels tab, built from the accounts, sign-in, config, strings, favorites,
 * time, contacts, logging, the device sessions, a dispatcher and the name formatter:
 * ContactListViewModel2, which the channels tab uses.
 */
typealias ChannelsViewModel = ContactListViewModel2
