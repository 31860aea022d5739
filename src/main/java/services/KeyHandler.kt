package services

/** The handler of the device's own PTT keys that the application installs at start (see app.buttons.GenericPttKeyHandler). */
typealias KeyHandler = app.buttons.GenericPttKeyHandler
