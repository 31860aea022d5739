package services

/** The task that shows one of the status dialogs (see app.listener2.DialogRunnable), under the name that the dialog click handler uses. */
typealias DialogServicesTask = app.listener2.DialogRunnable
