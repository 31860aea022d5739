package buttons

/**
 * Processes push-to-talk keys; while it is dispatching, events from unknown devices go on.
 */
interface PttKeyProcessor {
    val isDispatching: Boolean
}
