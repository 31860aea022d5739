/*
 * A Worker2 that also reports failure, a delay and a retry count.
 */
package app.messages

import app.net.Worker2

interface ItemTimingInfo : Worker2 {
    fun isFailed(): Boolean

    fun getDelay(): Long

    fun getRetryCount(): Int
}
