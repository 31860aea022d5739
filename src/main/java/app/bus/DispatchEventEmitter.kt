package app.bus

/**
 * Emits dispatch events: the event bus (see [CodeEventSource]) under the name that the dispatch
 * dialogs read it by.
 */
interface DispatchEventEmitter : CodeEventSource
