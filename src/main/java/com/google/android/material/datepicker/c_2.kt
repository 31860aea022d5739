package com.google.android.material.datepicker

/**
 * One usage session of the app, as the PTT event code counts them: when it started ([b]), when its
 * last event came ([c]), and how often it was interrupted by a short pause ([a]). [c] (the
 * function) keeps the session as the last saved one, so that a restart can continue it.
 */
class c_2(@JvmField var b: Long?, @JvmField var d: Long?) {
    /** The number of pauses longer than a second within the session. */
    @JvmField
    var a: Int = 0

    /** The time of the session's last event, in milliseconds. */
    @JvmField
    var c: Long? = b

    /** Saves the session as the last one. */
    fun c() {
        synchronized(c_2::class.java) {
            saved = this
        }
    }

    override fun toString(): String = "session(start=$b, last=$c, interruptions=$a)"

    companion object {
        /** The session that was saved last, or null. */
        @JvmStatic
        var saved: c_2? = null
            private set
    }
}
