package browser

/**
 * The state of the embedded browser tab: idle, waiting for the service, or navigating.
 */
internal enum class TabState {
    Idle,
    Pending,
    Navigating
}
