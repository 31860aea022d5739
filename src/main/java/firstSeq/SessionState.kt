package firstSeq

import com.google.android.material.datepicker.c_2

/** The current usage session of the app and the key that its reports are filed under. */
object SessionState {
    @JvmStatic
    var session: c_2? = null

    /** The key of the current session's reports: a new one is made for each session. */
    @JvmStatic
    val sessionKey: String
        get() = session?.b?.toString() ?: "none"
}
