package com.seldezo.ui

/** The contact list's view model (header, channel and contact state): ContactListViewModel2. */
typealias ContactListViewModel = ContactListViewModel2
