package app.limiter

import app.account3.Account2
import app.clock.TimeSource

/**
 * Keeps an account from sending support tickets too often: after a throttled ticket the account
 * stores "throttle_expiration" (a wall-clock time in milliseconds), and it stays limited until
 * then.
 */
class ThrottleLimiter(private val time: TimeSource) {
    fun isLimited(account: Account2): Boolean {
        val expiration = account.preferences?.optLong("throttle_expiration", 0L) ?: 0L
        return expiration > time.currentTimeMillis()
    }
}
