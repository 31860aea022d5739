/*
 * Declares the read-only tracking data and tracker registration that a stats source must expose.
 */
package app.tracking

import app.base2.LanguageInfo

interface StatsProvider {
    val events: List<Any>

    val duration: Long?

    val pending: List<Any>

    val properties: Map<String, Any>

    fun addTracker(tracker: LanguageInfo)

    fun removeTracker(tracker: LanguageInfo)
}
