package app.config

/** Connection timeouts in milliseconds that the status request announces to the server. */
object DefaultConfig {
    /** Idle: no call or transmission in progress. */
    @JvmField var idleTimeout: Long = 600_000L
    @JvmField var activeTimeout: Long = 60_000L
    @JvmField var idleUdpTimeout: Long = 120_000L
    @JvmField var activeUdpTimeout: Long = 30_000L
}
