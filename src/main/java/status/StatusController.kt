package status

import java.util.concurrent.Executor

/**
 * Follows the account's presence for the main activity: the presence source that it reads, and
 * the executor that its work runs on.
 */
class StatusController(
    @JvmField val presenceSource: StatusSource,
    @JvmField val executor: Executor,
)
