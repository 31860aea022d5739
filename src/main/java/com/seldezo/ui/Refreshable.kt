/*
 * Declares a single no-argument refresh() hook for implementers.
 */
package com.seldezo.ui

interface Refreshable {
    fun refresh()
}
