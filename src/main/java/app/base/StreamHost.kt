/*
 * Holds an optional callback, an active flag, and outgoing and incoming SerializableBase streams.
 */
package app.base

import androidx.core.util.Consumer

import gdpr.SerializableBase

interface StreamHost {
    val callback: Consumer<Any>?
    var isActive: Boolean
    var outgoingStream: SerializableBase
    var incomingStream: SerializableBase

    fun setCallback(callback: Consumer<Any>?)
}
