package app.bus

/**
 * Emits dispatch events.
 */
interface DispatchEventEmitter
