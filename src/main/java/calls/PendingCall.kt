package calls

/**
 * A call that the app was asked to start before it could; it is dropped once expired.
 */
interface PendingCall {
    fun isExpired(): Boolean
}
