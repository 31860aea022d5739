package bus

/** The bus that app events are posted to; it lives in app.bus. */
typealias AppEventBus = app.bus.AppEventBus
