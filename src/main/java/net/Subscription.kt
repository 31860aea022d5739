package net

/** A subscription to the server's updates. */
interface Subscription {
    /** True while the subscription is in force. */
    fun isActive(): Boolean
}
