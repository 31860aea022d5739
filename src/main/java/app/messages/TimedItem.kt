/*
 * A Worker2 that also reports whether it is retrying and when it was sent.
 */
package app.messages

import app.net.Worker2

interface TimedItem : Worker2 {
    fun isRetrying(): Boolean

    fun getSentTime(): Long
}
