package app.binding

/**
 * The action that a touch on a bound view starts.
 */
interface ActionBinding
