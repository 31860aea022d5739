package app.checks

/**
 * The check that transmissions, packet loss and latency are within bounds: the message health
 * monitor (MessageRateMonitor) that each measurement passes or fails.
 */
interface TransmissionCheck {
    fun pass()
    fun fail()
}
