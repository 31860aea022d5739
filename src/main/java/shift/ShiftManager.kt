package shift

import app.analytics.AnalyticsMethod

/**
 * Finishes starting a shift once its prerequisites are met; called each time one of them is,
 * with the method that analytics reports the start by.
 */
interface ShiftManager {
    fun finishShift(prerequisites: Prerequisites, method: AnalyticsMethod)
}
