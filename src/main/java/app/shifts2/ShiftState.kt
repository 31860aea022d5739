package app.shifts2

/**
 * Where starting, running or ending a shift stands, as the shift manager reports it: see
 * [IdleState], [ErrorState], [ReconnectAttemptNeeded] and [DisconnectedState].
 */
abstract class ShiftState
