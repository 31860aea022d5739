package services

/** The sign-in manager, under the name that the contact lists and account screens use. */
typealias SignInManager = app.ui.SignInManager
