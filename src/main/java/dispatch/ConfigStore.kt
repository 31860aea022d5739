package dispatch

/** The persistent configuration store (see app.dispatch2.ConfigStore), as the application names it. */
typealias ConfigStore = app.dispatch2.ConfigStore
