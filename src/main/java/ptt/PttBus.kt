package ptt

/** See app.bus.PttBus. */
typealias PttBus = app.bus.PttBus
