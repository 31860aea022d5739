package app.bus

/**
 * The bus of PTT events.
 */
interface PttBus
