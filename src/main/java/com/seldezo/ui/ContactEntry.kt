package com.seldezo.ui

/**
 * An entry of a channel's user list as the server returns it: name, rank, level and the
 * restriction data, which is app.session.ContactEntry.
 */
typealias ContactEntry = app.session.ContactEntry
