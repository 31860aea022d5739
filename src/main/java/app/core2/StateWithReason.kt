package app.core2

/**
 * Состояние, хранящее предыдущее состояние и причину.
 */
class StateWithReason(
    val previousState: CommandState,
    val reason: String?,
) : CommandState
