package shift

/**
 * What must happen before a shift can finish starting: the shift start was stored, and the
 * subscription was checked (and whether it is active). Read and written under its own lock.
 */
class Prerequisites {
    var started: Boolean = false
    var subscribed: Boolean = false
    var subscriptionActive: Boolean = false
}
