package com.seldezo.ui

/**
 * The contact row whose connect switch CheckedChangeListener kind 2 serves: ContactItemBinder
 * builds that listener with itself as the target.
 */
typealias PhotoAdapter = ContactItemBinder

/** The row's connect status as the switch reads it: 0 not connected, 2 connected. */
val PhotoAdapter.mode: Int
    get() = status
