package app.functions

/**
 * A callback with one argument, such as a result or an event; its result is whatever the action
 * gives back (Unit for most).
 */
interface Callback1 : (Any?) -> Any?
