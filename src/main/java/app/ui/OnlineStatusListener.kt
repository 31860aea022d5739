package app.ui

/** Told by [OnlineStateManager] when its online decision changes; its contact count sizes the status throttle. */
interface OnlineStatusListener {
    /** Called after the online state flips. */
    fun onOnlineChanged()

    /** How many contacts the current account has: each one's status is sent again when statuses resume. */
    fun contactCount(): Int
}
