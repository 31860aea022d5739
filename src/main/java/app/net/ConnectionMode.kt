package app.net

/**
 * How a successful connection was reached: on its own, or racing other addresses at once or after
 * a delay.
 */
enum class ConnectionMode {
    SINGLE,
    REGULAR_PARALLELIZATION,
    DELAYED_PARALLELIZATION
}
