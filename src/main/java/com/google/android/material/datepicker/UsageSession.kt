package com.google.android.material.datepicker

/**
 * One usage session of the app, as the PTT event code counts them: when it started ([startTime]),
 * when its last event came ([lastEventTime]), and how often it was interrupted by a short pause
 * ([interruptions]). [save] keeps the session as the last saved one, so that a restart can
 * continue it.
 */
class UsageSession(@JvmField var startTime: Long?, @JvmField var d: Long?) {
    /** The number of pauses longer than a second within the session. */
    @JvmField
    var interruptions: Int = 0

    /** The time of the session's last event, in milliseconds. */
    @JvmField
    var lastEventTime: Long? = startTime

    /** Saves the session as the last one. */
    fun save() {
        synchronized(UsageSession::class.java) {
            saved = this
        }
    }

    override fun toString(): String = "session(start=$startTime, last=$lastEventTime, interruptions=$interruptions)"

    companion object {
        /** The session that was saved last, or null. */
        @JvmStatic
        var saved: UsageSession? = null
            private set
    }
}
