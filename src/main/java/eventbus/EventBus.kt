package eventbus

/** The app's bus of coded events (see app.bus.CodeEventSource), under the name that device integrations import. */
typealias EventBus = app.bus.CodeEventSource
