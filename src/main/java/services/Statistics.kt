package services

import android.os.SystemClock
import core.Core

/**
 * The usage statistics of this run of the app: start records, in the app log, how long after the
 * boot of the device the app became usable.
 */
class Statistics {
    fun start() {
        Core.logger().info("(STATS) App usable ${SystemClock.elapsedRealtime()} ms after boot")
    }
}
