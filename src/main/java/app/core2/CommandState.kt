package app.core2

/**
 * A state of the speech engine's command processing that carries its own data (a status code, or
 * the state before it with a reason); it is published like every other CommandResult.
 */
interface CommandState : CommandResult
