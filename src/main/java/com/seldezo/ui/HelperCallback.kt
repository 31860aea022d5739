/*
 * Callbacks fired when a helper event source is shown or hidden.
 */
package com.seldezo.ui

interface HelperCallback {
    fun onHelperShown(helper: EventSource)

    fun onHelperHidden(helper: EventSource)
}
