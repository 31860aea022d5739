/*
 * Main-thread contract for starting and stopping a day-count timer callback.
 */
package app.clock

import androidx.annotation.MainThread
import app.functions.Callback

interface DaysTimer {
    @MainThread
    fun start(daysLeft: Int, startTime: Long, cb: Callback)

    @MainThread
    fun stop()
}
