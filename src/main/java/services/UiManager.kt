package services

/** The UI manager (toasts, dialogs, the current activity), under the name its callers use. */
typealias UiManager = app.ui.UiManager
