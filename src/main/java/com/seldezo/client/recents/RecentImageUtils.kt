package com.seldezo.client.recents

import java.util.Arrays
import app.core3.ParseUtils

/**
 * Recent images handling.
 */
object RecentImageUtils {
    private const val SECOND: Long = 1000
    private const val DEFAULT_PERIOD = SECOND * 3600 // An hour.

    /**
     * The 49 steps, in seconds, of the ages that a recent row shows as relative times (seconds,
     * minutes, hours, then days); an age past the last step and one more step width shows the date.
     */
    @JvmField
    val thresholds: LongArray = longArrayOf(1, 2, 3, 4, 5, 10, 15, 20, 30, 45,
        60, 120, 180, 240, 300, 600, 900, 1200, 1800, 2700) +
        LongArray(23) { (it + 1) * 3600L } + LongArray(6) { (it + 1) * 86400L }

    /**
     * Returns the number of milliseconds from [ts] to the next threshold, at least a second;
     * an hour if [ts] is negative or past the last threshold.
     */
    @JvmStatic
    fun millisUntilNextThreshold(ts: Long): Long {
        if (ts < 0) return DEFAULT_PERIOD

        val seconds = ts / SECOND
        var i = Arrays.binarySearch(thresholds, 0, 49, seconds)
        i = if (i < 0) -i - 1 else i + 1
        if (i >= 49) return DEFAULT_PERIOD

        return (thresholds[i] * SECOND - ts)
            .takeIf { it > 0 } ?: SECOND
    }

    /**
     * @param timestamp Record timestamp.
     * @param accountId Current recent account id.
     * @param contactId Current recent contact id.
     * @param historyId Current history item id.
     * @param rightEdge Right-bounded or left-bounded.
     */
    @JvmStatic
    fun buildImageId(
        timestamp: Long,
        accountId: String,
        contactId: String,
        historyId: String,
        rightEdge: Boolean
    ): String {
        val builder = StringBuffer("recent-image-")
        builder.append(accountId)
        builder.append("-")
        val timestampString = timestamp.toString()
        var left = 16 - timestampString.length
        for (i in 0 until left) builder.append("0")

        builder.append(timestampString).append("-")
            .append(contactId).append("-")
            .append(historyId).append(if (rightEdge) "-1" else "-0")

        return builder.toString()
    }

    /** The storage name of a recent entry's image, as [buildImageId] makes it; a missing id counts as empty. */
    @JvmStatic
    fun buildKey(timestamp: Long, accountId: String, contactId: String?, historyId: String?, secondary: Boolean): String =
        buildImageId(timestamp, accountId, contactId ?: "", historyId ?: "", secondary)

    /**
     * Checks that a specified recent image id is well-formed.
     */
    fun isValidImageId(id: String?, rightEdge: Boolean): Boolean {
        if (id != null && id.length == 130) {
            if (('-' == id[62])
                && (('-' == id[id.length - 2]))
                && ((if (rightEdge) '1' else '0') == id[id.length - 1])
            ) {
                // The timestamp part must consist of digits only.
                var i = 62 - 16
                while (i < 62) {
                    if ("0123456789".indexOf(id[i]) == -1) return false
                    i += 1
                }

                if (ParseUtils.isHexString(63, 32, id)
                    && ParseUtils.isHexString(96, 32, id)
                ) {
                    return true
                }
            }
        }
        return false
    }
}
