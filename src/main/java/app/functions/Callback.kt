package app.functions

/**
 * A callback without argument; its result is whatever the action gives back (Unit for most).
 */
interface Callback : () -> Any?
