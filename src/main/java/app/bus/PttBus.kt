package app.bus

/**
 * The bus of PTT events: the event source that the app binds (see CodeEventSource) under the name
 * that its users take.
 */
interface PttBus : CodeEventSource
