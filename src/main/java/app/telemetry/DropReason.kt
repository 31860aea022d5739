package app.telemetry

/** Why telemetry events were dropped before upload; the constant names are sent as they stand. */
enum class DropReason {
    INVALID_PAYLOD,
    QUEUE_OVERFLOW,
    MAX_RETRIES_REACHED,
}
