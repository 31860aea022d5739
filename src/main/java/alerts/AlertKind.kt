package alerts

/** A flag of a message filter that changes how an alert is shown. */
enum class AlertKind {
    SKIP_NOTIFICATION
}
