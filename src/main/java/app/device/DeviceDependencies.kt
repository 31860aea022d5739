package app.device

/** The app services that device code reads outside the injected graph (its crypto engine). */
typealias DeviceDependencies = app.ui.Dependencies
