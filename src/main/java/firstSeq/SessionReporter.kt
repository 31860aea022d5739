package firstSeq

import android.content.Context
import android.util.Log
import com.google.android.material.datepicker.UsageSession

/**
 * Reports the start and end of usage sessions. It is a plain stand-in for the analytics service
 * that would receive them: the reports are written to the log and the latest ones are kept.
 */
object SessionReporter {
    private const val TAG = "SessionReporter"
    private const val MAX_REPORTS = 50

    private val reports = ArrayDeque<String>()

    fun logSessionStart(context: Context, storeKey: String, sessionKey: String) {
        add("start $storeKey ($sessionKey) in ${context.packageName}")
    }

    fun logSessionEnd(storeKey: String, session: UsageSession?, sessionKey: String) {
        val length = if (session?.startTime != null && session.lastEventTime != null) session.lastEventTime!! - session.startTime!! else 0L
        add("end $storeKey ($sessionKey) after $length ms, ${session?.interruptions ?: 0} interruptions")
    }

    /** The latest reports, oldest first. */
    @Synchronized
    fun reports(): List<String> = reports.toList()

    @Synchronized
    private fun add(report: String) {
        if (reports.size >= MAX_REPORTS) reports.removeFirst()
        reports.addLast(report)
        Log.d(TAG, report)
    }
}
