package firstSeq

import com.google.android.material.datepicker.UsageSession

/** The current usage session of the app and the key that its reports are filed under. */
object SessionState {
    @JvmStatic
    var session: UsageSession? = null

    /** The key of the current session's reports: a new one is made for each session. */
    @JvmStatic
    val sessionKey: String
        get() = session?.startTime?.toString() ?: "none"
}
