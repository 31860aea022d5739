package app.location2

/**
 * Why no location could be had: no location source could be started, or none answered in time.
 */
enum class LocationError {
    UNAVAILABLE,
    TIMEOUT
}
