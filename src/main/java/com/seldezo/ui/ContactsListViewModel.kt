package com.seldezo.ui

/** The contact list's view model, whose refresh events carry rows and toasts: ContactListViewModel2. */
typealias ContactsListViewModel = ContactListViewModel2
