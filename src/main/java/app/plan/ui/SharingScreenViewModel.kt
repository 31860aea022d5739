package app.plan.ui

/** The view model of the plan sharing screen. */
typealias SharingScreenViewModel = sharing.SharingViewModel
