package channelflow

import app.account3.AccountSupplier
import app.clock.TimeSource

/**
 * Hands the subscription screens the clock and the current account together, for the account
 * checks that depend on the time.
 */
class TimedAccountAction(
    val timeSource: () -> TimeSource,
    val accountSupplier: AccountSupplier,
)
