package app.bus

/**
 * The bus that app events are posted to.
 */
interface AppEventBus
