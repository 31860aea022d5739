package bus

/** The bus of PTT events; it lives in app.bus. */
typealias PttBus = app.bus.PttBus
