package core

/** The sign-in manager (see app.ui.SignInManager). */
typealias SignInManager = app.ui.SignInManager
