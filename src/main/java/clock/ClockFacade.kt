package clock

import app.clock.TimeSource
import client.ClientStatus

/**
 * The clock that subscription checks read: the device's time source together with the client's
 * connection status.
 */
class ClockFacade(
    val timeSource: TimeSource,
    val clientStatus: ClientStatus
)
