package app.tracking

import java.util.UUID

/** The analytics session of this app process: one id from the first use until the process ends. */
object SessionTracker {
    private val sessionId: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getCurrentSessionId(): String = sessionId
}
