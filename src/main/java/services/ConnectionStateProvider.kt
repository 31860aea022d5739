package services

/** The sign-in manager, whose connection state a contact row reads, under the name the status row uses. */
typealias ConnectionStateProvider = app.ui.SignInManager
