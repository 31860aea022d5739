package services

/** The power manager that schedules the app's timers, under the name that the recents task uses. */
typealias PowerManagerService = app.ui.PowerManager
