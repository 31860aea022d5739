package services

/** The device clock that the core reads, under the name the application sets it by. */
typealias TimeProvider = app.ui.SystemTimeProvider
