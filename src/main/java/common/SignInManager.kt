package common

/** The sign-in manager (see app.ui.SignInManager) under the name the list items use. */
typealias SignInManager = app.ui.SignInManager
