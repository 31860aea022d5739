package app.analytics.action

/**
 * The state of an action that a screen combines with its flags.
 */
interface ActionState
