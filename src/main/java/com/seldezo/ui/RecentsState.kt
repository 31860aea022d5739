package com.seldezo.ui

import app.contacts.Contact

/**
 * The recent contacts and the mode they are shown in.
 */
data class RecentsState(
    val recents: List<Contact>,
    val mode: Int
)
