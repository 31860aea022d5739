package com.seldezo.ui

/**
 * API for adding, removing, and notifying [ContactSelectionListener] callbacks.
 */
interface CallbackRegistry {

    fun addCallback(callback: ContactSelectionListener)

    fun removeCallback(callback: ContactSelectionListener)

    fun notifyCallback(callback: ContactSelectionListener)
}
